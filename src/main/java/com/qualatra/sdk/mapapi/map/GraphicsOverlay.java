/*
 * Keeps Graphic objects in sync with a native graphics overlay named by the int handle
 * pGraphicsOverlay. While the map is not loaded, setData and updateData only queue graphics in
 * mCacheAllItems. A Mutual listener flips bLoadFinish on resume and pause notifications whose id
 * equals this map view's hashCode, and on resume it replays the queue. Graphics sent to the native
 * side are tracked in allGraphic and keyed by hashCode for removal.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.mapapi.map.subview.Mutual;
import com.qualatra.sdk.mapoverlay.GraphicsOverlayItem;
import com.qualatra.sdk.platform.comapi.map.base.Overlay;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay extends Overlay {

	private int pGraphicsOverlay;

	private List<Graphic> allGraphic;

	MapView mMapView = null;

	boolean bLoadFinish = false;
	
	private int mPriority = 0;
	
	ArrayList<Graphic> mCacheAllItems = null;

	public GraphicsOverlay(MapView mapview) {
		super(mapview);
		mMapView = mapview;
		allGraphic = new ArrayList<Graphic>();
		mCacheAllItems = new ArrayList<Graphic>();
		pGraphicsOverlay = com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsOverlayCreate(mapview.
				getMapNaviCtrl().pMapNaviCtrl, 6);
		// Set to 6 to match the priority passed to GraphicsOverlayCreate above.
		mPriority = 6;
		// Starts from the controller's current load state, so an already loaded view sends data
		// straight to the native side.
		bLoadFinish = mMapView.getController().isMapLoadFinish();
		
		// 地图加载完成后提交缓存的图形
		Mutual.setListener(new Mutual.MutualInterface(){

			@Override
			public void MutuanResumeNotify(int id) {
				if(id == mMapView.hashCode())
				{
					bLoadFinish = true;
					if(null != mCacheAllItems)
					{
						// Skips repeats: a graphic queued by both setData and updateData before
						// load is replayed once, running setData then updateData now that
						// bLoadFinish is true.
						List<Graphic> _flushed = new ArrayList<Graphic>();
						for (Graphic GraphicsOverlayItem : mCacheAllItems) {
							if (_flushed.contains(GraphicsOverlayItem)) {
								continue;
							}
							_flushed.add(GraphicsOverlayItem);
							setData(GraphicsOverlayItem);
							updateData(GraphicsOverlayItem);
						}
						mCacheAllItems.clear();
					}
				}
			}

			@Override
			public void MutuanPauseNotify(int id) {
				if(id == mMapView.hashCode())
				{
					// After a pause, later calls queue again until the next resume.
					bLoadFinish = false;
				}
			}
			
		});
	}

	public void setOverlayPriority(int priority){	
		mPriority = priority;
    	com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsUpdatePriority(pGraphicsOverlay, mPriority);
	}
	
	@Override
	public int getOverlayPriority(){	
    	return mPriority;
	}
	
	/**
	 * 设置图形
	 * 
	 * @param graphic
	 *            图形对象
	 */
	public long setData(Graphic graphic) {
		if (!bLoadFinish) {
			mCacheAllItems.add(graphic);
		} else {
			GraphicsOverlayItem _item = new GraphicsOverlayItem();
			_item.type = graphic.getGeometry().type;
			// The graphic's hashCode is the native item's key, and removal passes the same value.
			_item.hashCode = graphic.hashCode();
			_item.geoPoints = graphic.getGeometry().geoPoints;
			_item.radiusORpixel = graphic.getGeometry().radiusORpixel;
			// Null colors are skipped, leaving the item's own default for that field.
			if (graphic.getSymbol().mColor!=null) {
				_item.color = graphic.getSymbol().mColor.toInt();
			}
			if (graphic.getSymbol().arrowColor!=null)
			{
				_item.arrowColor = graphic.getSymbol().arrowColor.toInt();
			}
			_item.showArrow = graphic.getSymbol().showArrow;
			_item.status = graphic.getSymbol().status;
			_item.linewidth = graphic.getSymbol().linewidth;
			if (graphic.getSymbol().strokeColor!=null)
			{
				_item.strokeColor = graphic.getSymbol().strokeColor.toInt();
			}
			_item.strokeWidth = graphic.getSymbol().strokeWidth;
			com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsAddOverLayItem(pGraphicsOverlay, _item, _item.geoPoints);
			// Added on every call, so calling setData twice with one graphic lists it twice.
			allGraphic.add(graphic);
		}
		// The ID is returned even when the graphic is only queued, so it can be removed before the
		// map loads.
		return graphic.getID();
	}

	public void removeAll() {
		// Queued graphics never reached the native side, so they are dropped without native calls.
		mCacheAllItems.clear();
		for(Graphic _graphic : allGraphic){
			com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsRemoveOverLayItem(pGraphicsOverlay, _graphic.hashCode());
		}
		allGraphic.clear();
	}

	/**
	 * 移除指定graphic
	 * 
	 * @param id 该图形唯一标识ID
	 *
	 */
	public void removeGraphic(long id) {
		for(Graphic _graphic : mCacheAllItems){
			// The int hashCode matches a long id because getID widens the same value; returning
			// right after the removal keeps the loop from touching the changed list.
			if (_graphic.hashCode()==id) {
				mCacheAllItems.remove(_graphic);
				return;
			}
		}
		for(Graphic _graphic : allGraphic){
			if (_graphic.hashCode()==id) {
				com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsRemoveOverLayItem(pGraphicsOverlay, _graphic.hashCode());
				allGraphic.remove(_graphic);
				break;
			}
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsOverlayDestroy(pGraphicsOverlay);
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * 更新图像
	 * 
	 * @param graphic
	 *            更新的图形
	 */
	public long updateData(Graphic graphic) {
		if (!bLoadFinish) {
			mCacheAllItems.add(graphic);
		}else {
			GraphicsOverlayItem _item = new GraphicsOverlayItem();
			_item.type = graphic.getGeometry().type;
			_item.hashCode = graphic.hashCode();
			_item.geoPoints = graphic.getGeometry().geoPoints;
			_item.radiusORpixel = graphic.getGeometry().radiusORpixel;
			if (graphic.getSymbol().mColor!=null) {
				_item.color = graphic.getSymbol().mColor.toInt();
			}
			if (graphic.getSymbol().arrowColor!=null)
			{
				_item.arrowColor = graphic.getSymbol().arrowColor.toInt();
			}
			_item.showArrow = graphic.getSymbol().showArrow;
			_item.status = graphic.getSymbol().status;
			_item.linewidth = graphic.getSymbol().linewidth;
			if (graphic.getSymbol().strokeColor!=null)
			{
				_item.strokeColor = graphic.getSymbol().strokeColor.toInt();
			}
			_item.strokeWidth = graphic.getSymbol().strokeWidth;
			// Uses the native update call instead of add, and the graphic is appended to
			// allGraphic only if not already present.
			com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsUpdateOverLayItemPositions(pGraphicsOverlay, _item, _item.geoPoints);
			// Prevents a second list entry when updateData follows setData for the same graphic.
			if (!allGraphic.contains(graphic)) {
				allGraphic.add(graphic);
			}
		}
    	return graphic.getID();

	}

	/**
	 * Unlike setOverlayPriority, this leaves mPriority unchanged, so getOverlayPriority still
	 * returns the earlier value.
	 */
	public void updatePriority(int priority) {
    	com.qualatra.sdk.mapoverlay.GraphicsOverlay.GraphicsUpdatePriority(pGraphicsOverlay, priority);
	}
}
