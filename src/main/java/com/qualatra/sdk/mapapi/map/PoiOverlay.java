/*
 * Shows POI search results as map markers, one per POIInfo, placing each at the point parsed from
 * its WKT text in info.geo.value. setData rebuilds the POI list and the overlay items together.
 * animateTo works out a centre and zoom that fit a set of items and animates the map there. When
 * the map is rotated, the listener registered in the constructor runs that fit a second time once
 * the animation ends. After destroy the POI list is null, so setData does nothing and size and
 * getPoi report nothing.
 */
package com.qualatra.sdk.mapapi.map;

import android.app.Activity;
import android.graphics.Point;

import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.mapapi.search.core.POIInfo;
import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.mapoverlay.MarkerClusterOption;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.Resource;

import java.util.ArrayList;
import java.util.Iterator;

public class PoiOverlay extends Overlay {
	// POI数据
	private ArrayList<POIInfo> mPOIList = null;

	private MapView mMapView = null;// 地图视图控制类
	private Activity mActivity = null;// activity
	
	/**
	 * Set by animateTo while the map is rotated; the listener reads it and clears it, so the extra
	 * fit runs once.
	 */
	boolean again = false;
	
	/**
	 * Always this overlay; the anonymous listener calls animateTo through it.
	 */
	PoiOverlay current = null;
	
	/**
	 * Items from the last animateTo call, so the listener can repeat the same fit.
	 */
	ArrayList<OverlayItem> currentItems = null;
	
	/**
	 * 地图状态改变监听，地图有旋转时在动画结束后再次显示所有POI点
	 */
	private MKMapViewListener mMkViewListener = new MKMapViewListener() {
		@Override
		public void onMapAnimationFinish() {
			if(again){
				// This call sets again anew from the rotation, so the assignment after it is what
				// stops a repeat on every later animation.
				current.animateTo(currentItems);
				again = false;
			}
		}

		@Override
		public void onMapMoveFinish() {
		}

		@Override
		public void onClickMapPoi(MapPoi poi) {
		}

		@Override
		public void onMapLoadFinish() {
		}
	};

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            activity
	 * @param mapView
	 *            地图视图
	 */
	public PoiOverlay(Activity activity, MapView mapView) {
		super(mapView);
		this.mActivity = activity;// 设置activity
		this.mMapView = mapView;// 设置MapView
		 // Without this registration onMapAnimationFinish never fires, and rotated maps get only
		 // the first fit.
		 this.mMapView.regMapViewListener(mMkViewListener);// 设置地图监听
		this.mPOIList = new ArrayList<POIInfo>();// 设置poi列表
		this.clickPriority = 1; // 设置标注优先级
		current = this;
	}
	
	/**
	 * 将所有POI点显示在屏幕内
	 */
	public void animateTo() {
		// Fits whatever mAllItems holds.
		animateTo(mAllItems);
	}
	
	
	/**
	 * 将所有POI点显示在屏幕内
	 */
	public void animateTo(ArrayList<OverlayItem> items) {
		// With no items the camera is left as it is, and currentItems and again keep their old
		// values.
		if(items == null || items.size() <= 0)
			return;
		MapController ctr = mMapView.getController();
		Point startpt = new Point();
		ArrayList<Position> plist = new ArrayList<Position>();
		for(OverlayItem item: items){
			Position p = new Position();
			GeoPoint gp = item.getPoint();
			p.lat = gp.getLatitudeE6();
			p.lon = gp.getLongitudeE6();
			plist.add(p);
		}
		Position cen = new Position();
		// getZoomToShowAllPoi fills cen and returns a zoom; one is taken off it, so a fit of 15 is
		// shown at 14.
		int zoom = getZoomToShowAllPoi(plist, cen) - 1 ;
		GeoPoint pt = new GeoPoint(cen.lat, cen.lon);
		MKMapStatus ms = new MKMapStatus(zoom, 0, 0, pt, startpt);
		// Both fields are set before the animation starts so onMapAnimationFinish finds them.
		currentItems = items;
		// 地图有旋转时，动画结束后再调整一次
		again = mMapView.getMapRotation() != 0;
		ctr.setMapStatusWithAnimation(ms);
	}

	/**
	 * 获取POI
	 * 
	 * @param i
	 *            POI的索引
	 * @return POI对象
	 */
	public POIInfo getPoi(int i) {
		// Returns null for an index past the end or after destroy.
		if (this.mPOIList == null || i >= this.mPOIList.size()) {
			return null;
		}
		return this.mPOIList.get(i);
	}

	/**
	 * 标注图标单击事件
	 */
	protected boolean onTap(int i) {
		return super.onTap(i);
	}

	/**
	 * 设置poi列表信息
	 * 
	 * @param list
	 *            poi列表
	 */
	public void setData(ArrayList<POIInfo> list) {
		if (this.mPOIList == null) {
			return;
		}
		// Both collections are emptied first so old markers and old POIs never stay mixed with the
		// new list.
		this.mPOIList.clear();
		this.RemoveAll();
		Iterator<POIInfo> iter = list.iterator();
		while (iter.hasNext()) {
			POIInfo info = iter.next();
			this.mPOIList.add(info);

			OverlayItem item = new OverlayItem();
			// Text that does not split into two numbers yields a null point for this item.
			item.setGeoPoint(parseWTKPoint(info.geo.value));
			item.setMarker(Resource.getDrawableFromAssets(this.mActivity, "res/image/poi.png"));
			setIconOwer(true);
			// 设置简略信息
			item.setSnippet(info.address);
			// 设置title
			item.setTitle(info.name);
			this.AddItem(item);
		}
	}

	@Override
	public int size() {
		// Counts the POI list rather than the overlay items, and returns 0 once destroy has run.
		return mPOIList != null ? mPOIList.size() : 0;
	}

	/**
	 * 释放资源<br>
	 */
	public void destroy() {
		if (this.mPOIList != null) {
			this.mPOIList.clear();
			this.mPOIList = null;
		}
		super.destroy();
	}

	/**
	 * 解析WKT格式点坐标
	 */
	private GeoPoint parseWTKPoint(String point) {
		// Drops the first six and last two characters, then expects two space-separated numbers
		// with longitude first. Text shorter than eight characters throws
		// StringIndexOutOfBoundsException.
		String pt = point.substring(6, point.length() - 2);
		String[] pts = pt.split(" ");
		if (pts.length == 2) {
			// Degrees are multiplied by 3,600,000 and truncated, e.g. 39.9 gives 143,640,000.
			int lat = (int) (Double.parseDouble(pts[1]) * 3600000);
			int lon = (int) (Double.parseDouble(pts[0]) * 3600000);
			return new GeoPoint(lat, lon);
		}

		return null;
	}

	@Override
	public void setOverlayPriority(int priority) {
		super.setOverlayPriority(priority);
	}

	@Override
	public int getOverlayPriority() {
		return super.getOverlayPriority();
	}
	/**
	 * 设置马克点聚合状态
	 */
	public void setMarkerClusterEnable(boolean isMarkClusterEnable) {
		super.setMarkerClusterEnable(isMarkClusterEnable);
	}

	/**
	 * 设置marker聚合区域参数
	 */
	public void setMarkerClusterOption(MarkerClusterOption markerOption) {
		super.setMarkerClusterOption(markerOption);
	}

}
