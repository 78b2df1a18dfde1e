/*
 * Keeps a map layer's items in Java lists and mirrors them into a native overlay object created in
 * the constructor and addressed by the int handle mOverlayObj. Items are keyed by hashCode.
 * AddItem sends an item to the native layer at once when the map is loaded; otherwise it caches
 * the item, and the resume listener flushes the cache later. RemoveItem, UpdateItem and the hit
 * tests look items up by the same key. Clicks are tested against clusters first, then items, and
 * fall through to the map-position onTap hook, which subclasses override. After destroy the lists
 * are null and the native object is destroyed.
 */
package com.qualatra.sdk.common;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.mapapi.map.MKMapStatus;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.mapapi.map.subview.Mutual;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapnavictrl.Mercator;
import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.mapoverlay.MapOverLay;
import com.qualatra.sdk.mapoverlay.MapOverlayItem;
import com.qualatra.sdk.mapoverlay.MarkerCluster;
import com.qualatra.sdk.mapoverlay.MarkerClusterOption;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.LocationTools;
import com.qualatra.sdk.tools.NIImageFormat;
import com.qualatra.sdk.tools.Resource;

import java.util.ArrayList;

public abstract class Overlay extends  com.qualatra.sdk.platform.comapi.map.base.Overlay { 	
	
	MapView mMapView = null;
	
	private boolean mHighLevel = false;
	
	private boolean moveEnable = false; // 是否是可移动的marker
	public OverlayItem mOverlayItem = null; // 可移动marker
	
	private boolean supportDragEnable = false; // 是否支持拖拽功能
	
	private boolean mMarkerClusterEnable = false; // 聚合（默认：关）
	private MarkerClusterOption mMarkerClusterOption = null; //聚合配置
	
	private  int mPriority = 0;// 图层优先级
	public int mOverlayObj = 0;
	public ArrayList<OverlayItem> mAllItems = null;//所有Item
	private boolean bSelfIcon = false;
	private boolean bRasterScaleEnable = false;
	private boolean bIsActive = true;    //图层是否激活 默认激活
	private boolean bIsVisible = true;   //图层是否显示 默认显示
	/**
	 * When false, AddItem caches items instead of sending them; the constructor sets it and the
	 * resume/pause listener keeps it current.
	 */
	boolean bLoadFinish = false;//数据是否加载完成
	/**
	 * Items here are also in mAllItems but have not yet reached the native layer.
	 */
	ArrayList<OverlayItem> mCacheAllItems = null;//未加载完成，缓存Item
	/**
	 * Pairs each item's hash with its marker drawable's hash, so UpdateItem can tell whether only
	 * the position changed.
	 */
	private ArrayList<MarkerID> mIDs = null;	//ID列表
	private class MarkerID{
		public long itemID;
		public long markerID;
		
		public MarkerID(long itemID,long markerID){
			this.itemID = itemID;
			this.markerID = markerID;
		}
	}
	
	public Overlay(MapView mapView)
	{
		super(mapView);
		mMapView = mapView;
		MapNaviCtrl MapDraw = mapView.getMapNaviCtrl();
		mPriority = 8;
		// The handle returned here is passed to every later native call, starting at priority 8.
		mOverlayObj = MapOverLay.MapOverLayCreate(MapDraw.pMapNaviCtrl, mPriority);
		MapOverLay.MapOverlaySetStatus(mOverlayObj, true);
		mAllItems = new ArrayList<OverlayItem>();
		mIDs = new ArrayList<MarkerID>();
		this.mCacheAllItems = new ArrayList<OverlayItem>();
		bLoadFinish = mMapView.getController().isMapLoadFinish();
		
		// 地图恢复时标记加载完成并补加缓存的Item，暂停时标记未加载
		Mutual.setListener(new Mutual.MutualInterface() {
			@Override
			public void MutuanResumeNotify(int MapID) {
				// Only events for this overlay's own map view, matched by its hashCode, change the
				// load state.
				if(MapID == mMapView.hashCode()){
					bLoadFinish = true;
					if(Overlay.this.mCacheAllItems != null)
					{
						// Each cached item is already in mAllItems, so it is only sent to the
						// native layer here.
						for(OverlayItem item:Overlay.this.mCacheAllItems)
							MapOverLay.MapAddOverLayItem(Overlay.this.mOverlayObj, Overlay.this.convert(item));
						// The loop does not touch mCacheAllItems, so clearing after the loop is
						// safe for the iteration.
						Overlay.this.mCacheAllItems.clear();
					}
				}
			}
			@Override
			public void MutuanPauseNotify(int MapID) {
				if(MapID == mMapView.hashCode()){
					bLoadFinish = false;
				}
			}
		});
	}
	
	/**
	 * 设置是否支持拖拽
	 */
	public void setSupportDragEnable(boolean can) {
		this.supportDragEnable = can;
	}

	/**
	 * 设置图层显示优先级
	 */
	public void setOverlayPriority(int p)
	{
		mPriority = p;
		UpdatePriority(mPriority);
	}
	
	@Override
	public int getOverlayPriority()
	{
		return mPriority;
	}
	/**
	 * 设置标注缩放方式
	 */
	public void setRasterScaleEnable(boolean p){
		bRasterScaleEnable = p;
		MapOverLay.MapOverLaySetRasterScaleEnable(mOverlayObj, bRasterScaleEnable);
	}

	/**
	 * 返回标注缩放方式
	 */
	public boolean getRasterScaleEnable(){
		return bRasterScaleEnable;
	}
	/**
	 * 获取是否支持拖拽
	 */
	public boolean getSupportDragEnable() {
		return this.supportDragEnable;
	}
	
	public void setMoveEnable(boolean pos) {
		this.moveEnable = pos;
	}

	public boolean getMoveEnable() {
		return this.moveEnable;
	}
	
	public boolean HighLevel(){
		return mHighLevel;
	}
	
	public void setHighLevel(boolean highLevel){
		mHighLevel = highLevel;
	}
	
	public void onMapStatusChange(MKMapStatus ms)
	{
		
	}
	
	/**
	 * The index passed to onTap(int) is the item's position in mAllItems. If the native layer
	 * reports a nonzero id that matches no item, the method returns false without calling any
	 * hook.
	 */
	public boolean onClickedEvent(int x,int y) {
		
		boolean bHinted = false;
		if(mAllItems != null && mAllItems.size() > 0)
		{
			Rect rect = new Rect(x, y, 0, 0);
			
			// A cluster hit returns straight away, so the item and map-position hooks are not
			// called for that click.
			if(mMarkerClusterEnable) {
				MarkerCluster marker = MapGetFocusMakerCluster(rect);
				if(marker != null){
					return onTap(marker);
				}
			}
			// An id of 0 means no item was hit; only then is the tap treated as a tap on the map
			// position.
			int itemId = MapGetFocusOverLayItem(rect);
			if(itemId != 0){
				int i = 0;
				for(OverlayItem item:mAllItems){
					if(item.hashCode() == itemId)
						return onTap(i);
					i++;
				}
			}else
				bHinted = onTap(mMapView.getProjection().fromPixels(
						x, y), mMapView);
		}
		return bHinted;
	}

	/**
	 * 更新移动可移动图层
	 */
	public boolean UpdateItemPosition(MotionEvent mevent) {
		// Relies on findPosition having picked mOverlayItem; the touch pixel becomes the item's
		// new GeoPoint and goes through UpdateItem.
		if (mOverlayItem != null) {
			GeoPoint geo = mMapView.getProjection().fromPixels(
					(int) mevent.getX(), (int) mevent.getY());
			mOverlayItem.mPoint = geo;
			boolean ret = UpdateItem(mOverlayItem);
			return ret;
		} else {
			return false;
		}

	}
	
	
	/**
	 * 查询需要移动的marker
	 */
	public boolean findPosition(MotionEvent mevent){
		// The loop does not break, so the last item with a matching hash wins. With no hit, the
		// earlier moveEnable value is returned unchanged.
		if(mAllItems != null && mAllItems.size() > 0)
		{
			int id = MapGetFocusOverLayItem(new Rect(
					(int) mevent.getX(), (int) mevent.getY(), 0, 0));
			if(id != 0){
				for(OverlayItem item:mAllItems){
					if(item.hashCode() == id){
						moveEnable = true;
						mOverlayItem = item;
					}
				}
			}
		}
		return moveEnable;
	}
	
	/**
	 * 点击Item的回调，默认不处理
	 */
	protected boolean onTap(int i) {
		return false;
	}

	/**
	 * 点击地图位置的回调，默认不处理
	 */
	protected boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
	
	/**
	 * 点击聚合点的回调，默认不处理
	 */
	protected boolean onTap(MarkerCluster item) {
		return false;
	}

	@Override
	public void destroy() {
		super.destroy();
		// After this, RemoveItem, UpdateItem and onClickedEvent find null lists and skip their
		// list work.
		mAllItems = null;
		mIDs = null;
		mCacheAllItems = null;
		MapOverLay.MapOverLayDestroy(mOverlayObj);
	}
	
	/**
	 * 显示图层
	 */
	@Override
	public void show()
	{
		// Only the flag changes; the native status follows on the next refresh.
		setVisible(true);
	}
	
	/**
	 * 隐藏图层
	 */
	public void hide()
	{
		setVisible(false);
	}
	
	/**
	 * 刷新图层
	 */
	public void refresh()
	{
		// The native layer is on only when the layer is both active and visible.
		MapOverLay.MapOverlaySetStatus(mOverlayObj, isActive()&&isVisible());
	}

	
	
	public int getZoomToShowAllPoi(ArrayList<Position> PointList,Position out)
	{
		return MapOverLay.getZoomToShowAllPoi(mOverlayObj,PointList,out);
	}

	public int getObjectCode()
	{
		return mOverlayObj;
	}
	
	public void setIconOwer(boolean bSelf)
	{
		bSelfIcon = bSelf;
	}
	
	
	/**
	 * The hashCode copied here is the key the native layer later reports in hit tests and accepts
	 * for removal.
	 */
	private MapOverlayItem convert(OverlayItem item) {
		MapOverlayItem mapItem = new MapOverlayItem();
		mapItem.pMarker = NIImageFormat.drawable2Bitmap(item.getMarker(), bSelfIcon);
		mapItem.MakWidth = Resource.getWidth(item.getMarker(), bSelfIcon);
		mapItem.MakHeight = Resource.getHeight(item.getMarker(), bSelfIcon);
		mapItem.anchorX = item.getAnchorX();
		mapItem.anchorY = item.getAnchorY();
		mapItem.hashCode = item.hashCode();
		mapItem.visiable = item.getVisiable();
		mapItem.direction = item.getDirection();
		mapItem.posCenter = LocationTools.GeoPointToPosition(item.getPoint());
		return mapItem;
	}
	
	
	public void AddItem(OverlayItem item)
	{
		if(item != null)
		{
			// Before load, the item goes into both the cache and mAllItems; the resume listener
			// sends it to the native layer later.
			if(bLoadFinish)
			{
				// The native add happens after the duplicate check, so a duplicate reaches
				// neither the native layer nor the Java lists.
				for(OverlayItem item1:this.mAllItems)
				{
					if(item1.hashCode() == item.hashCode())
					{
						Log.e("", "");
						return;
					}
				}
				MapOverLay.MapAddOverLayItem(mOverlayObj, convert(item));
				this.mAllItems.add(item);
				// The marker hash recorded here lets UpdateItem choose between a position-only
				// update and a full update.
				MarkerID id = new MarkerID(item.hashCode(), item.getMarker().hashCode());
				this.mIDs.add(id);
			}
			else
			{
				this.mCacheAllItems.add(item);
				this.mAllItems.add(item);
				MarkerID id = new MarkerID(item.hashCode(), item.getMarker().hashCode());
				this.mIDs.add(id);
			}
		}
	}
	
	/**
	 * 删除指定的Item
	 */
	public boolean RemoveItem(OverlayItem item)
	{
		// True when the item was still cached and never reached the native layer, so the native
		// removal below is skipped.
		boolean bCacheDel = false;
		if(item != null)
		{
			if(mCacheAllItems != null)
			{
				for(OverlayItem item1:mCacheAllItems){
					if(item.hashCode() == item1.hashCode()){
						// Each remove inside a for-each is followed at once by a break, so the
						// iterator is never advanced after the list changes.
						mCacheAllItems.remove(item1);
						bCacheDel = true;
						break;
					}
				}
			}
			if(mAllItems != null)
			{
				for(OverlayItem item1:mAllItems){
					if(item.hashCode() == item1.hashCode()){
						mAllItems.remove(item1);
						for(MarkerID id:mIDs){
							if(id.itemID == item.hashCode()){
								mIDs.remove(id);
								break;
							}
						}
						if(!bCacheDel)
							MapOverLay.MapRemoveOverLayItem(mOverlayObj, item1.hashCode());
						break;
					}
				}
			}
			// Any non-null item returns true, whether or not it was found.
			return true;
		}
		return false;
	}
	
	public void RemoveAll()
	{
		if(mCacheAllItems != null)
			mCacheAllItems.clear();
		if(this.mAllItems != null)
			this.mAllItems.clear();
		if(this.mIDs != null)
			this.mIDs.clear();
		MapOverLay.MapRemoveAllOverLayItem(mOverlayObj);
	}
	public GeoPoint getCenter()
	{
		Position pos = null;
		// Before load the native layer holds none of the cached items, so the center is computed
		// from the cache instead.
		if(!mMapView.getController().isMapLoadFinish())
			pos = MapGetCacheGeoCenter();
		else
			pos = MapOverLay.MapGetOverLayCenter(mOverlayObj);
		return LocationTools.PositionToGeoPoint(pos);
	}
	/**
	 * Takes the Mercator bounding box of the cached items and returns its midpoint. With an empty
	 * cache it falls back to the map center in E6 units. It returns (0,0) when a point fails to
	 * convert or the cache is null.
	 */
	public Position MapGetCacheGeoCenter()
	{
		Mercator min = null,max = null,cur = null;
		Position pos = new Position();
		
		pos.lat = 0;
		pos.lon = 0;
		if(this.mCacheAllItems != null)
		{
			int i = 0;
			for(OverlayItem item:this.mCacheAllItems)
			{
				cur = LocationTools.PositionToMercator(LocationTools.GeoPointToPosition(item.getPoint()));
				if(cur == null)
				{
					return pos;
				}
				if(i == 0)
				{
					// min和max需为独立对象，否则互相覆盖
					min = cur;
					max = LocationTools.PositionToMercator(LocationTools.GeoPointToPosition(item.getPoint()));
				}
				if(min.ix > cur.ix)
					min.ix = cur.ix;
				if(min.iy > cur.iy)
					min.iy = cur.iy;
				if(max.ix < cur.ix)
					max.ix = cur.ix;
				if(max.iy < cur.iy)
					max.iy = cur.iy;
				i++;
			}
			Log.e("Navinfo ", "Navinfo debug log i:"+i);
			if(i == 0){
				GeoPoint geo = mMapView.getMapCenter();
				if(geo == null) return pos;
				pos.lat = geo.getLatitudeE6();
				pos.lon = geo.getLongitudeE6();
				return pos;
			}
			// Computing min + half the span avoids the overflow that min + max could cause; for
			// example ix 100 and 300 give 200. The last item's Mercator object is reused to hold
			// the result.
			cur.ix = min.ix + (max.ix - min.ix)/2;
			cur.iy = min.iy + (max.iy - min.iy)/2;
			return LocationTools.MercatorToPosition(cur);
		}
		return pos;
	}

	public int getLatSpanE6()
	{
		return MapOverLay.MapGetOverLayLatSpan(mOverlayObj);
	}
	
	public int getLonSpanE6()
	{
		return MapOverLay.MapGetOverLayLonSpan(mOverlayObj);
	}
	
	public int size()
	{
		// Counts only native items, so before load it can be smaller than mAllItems.
		return MapOverLay.MapGetOverLayItemCount(mOverlayObj);
	}
	
	
	/**
	 * 更新图层
	 * @param Item 要更新的图层
	 */
	public boolean UpdateItem(OverlayItem Item)
	{
		// contains() matches by equals, while the loops below match by hashCode.
		if(Item != null && mAllItems != null && mAllItems.contains(Item))
		{
			// A cached item needs no native call; the resume flush sends its current state.
			if(mCacheAllItems != null && mCacheAllItems.size() > 0)
			{
				for(OverlayItem item:mCacheAllItems){
					if(item.equals(Item))
					return true;
				}
			}
			// If the marker hash is unchanged, only the position is updated. Otherwise the new
			// marker hash is recorded and a full update is sent, as it also is when no MarkerID
			// matches. Before load, an uncached item returns false.
			if(bLoadFinish){
				for(MarkerID id:mIDs){
					if(id.itemID == Item.hashCode()){
						if(id.markerID == Item.getMarker().hashCode())
							return MapOverLay.MapUpdateOverLayItemPosition(mOverlayObj, convert(Item));
						id.markerID = Item.getMarker().hashCode();
						break;
					}
				}
				return MapOverLay.MapUpdateOverLayItem(mOverlayObj, convert(Item));
			}
		}
		return false;
	}
	
	/**
	 * 通过屏幕区域获取焦点图层
	 * @param rect
	 */
	public int MapGetFocusOverLayItem(Rect rect)
	{
		// The native call takes an origin plus width and height, derived from the rect's edges.
		return MapOverLay.MapGetFocusOverLayItem(mOverlayObj,rect.left,rect.top,rect.right-rect.left,rect.bottom - rect.top);
	}
	
	/**
	 * 通过屏幕区域获取聚合焦点图
	 * @param rect
	 */
	public MarkerCluster MapGetFocusMakerCluster(Rect rect)
	{
		return MapOverLay.MapGetFocusMakerCluster(mOverlayObj,rect.left,rect.top,rect.right-rect.left,rect.bottom - rect.top);
	}
	
	/**
	 * 刷新图层层级
	 * @param index
	 */
	public void UpdatePriority(int index)
	{
		// Sends the stored mPriority, so setOverlayPriority assigns the field before calling this.
		MapOverLay.MapUpdateOverLayPriority(mOverlayObj, mPriority);
	}
	
	/**
	 * 图层是否开启标注点聚合。
	 */
	public boolean getMarkerClusterEnable() {
		return mMarkerClusterEnable;
	}
	
	/**
	 * 设置图层是否开启标注点聚合。
	 * true：表示开启。
	 * false:表示关闭标注点聚合。
	 */
	public void setMarkerClusterEnable(boolean itemEvent) {
		this.mMarkerClusterEnable = itemEvent;
		MapOverLay.MapOverLaySetMarkerClusterEnable(mOverlayObj, itemEvent);
	}

	/**
	 * 获取聚合配置MarkerClusterOption.
	 * @return MarkerClusterOption 对象
	 */
	public MarkerClusterOption getMarkerClusterOption() {
		return mMarkerClusterOption;
	}

	/**
	 * 设置聚合配置MarkerClusterOption.
	 * @param markerClusterOption
	 */
	public void setMarkerClusterOption(MarkerClusterOption markerClusterOption) {
		this.mMarkerClusterOption = markerClusterOption;
		// The screen density is snapped by getDensity and then scaled relative to 1.5. For
		// example, 2.625 snaps to 3 and becomes 2.0; 1.5 stays 1.5 and becomes 1.0.
		float density = Const.getAppContext().getResources().getDisplayMetrics().density;
		density = getDensity(density) / 1.5f;
		MapOverLay.MapOverLaySetMarkerClusterOption(mOverlayObj, markerClusterOption,density);
	}
	
	/**
	 * Values below 1 become 1, and values inside the gaps round up to 1.5, 2 or 3. Exact 1, 1.5
	 * and 2, and anything of 3 or more, pass unchanged; 3.5 stays 3.5.
	 */
	private float getDensity(float density){
		if(density < 1){
			density = 1;
		}else if(density > 1 && density < 1.5){
			density = 1.5f;
		}else if(density > 1.5 && density < 2){
			density = 2;
		}else if(density > 2 && density < 3){
			density = 3;
		}
		return density;
	}


	/**
	 * 图层是否激活
	 */
	public boolean isActive() {
		return bIsActive;
	}
	
	/**
	 * 设置图层激活
	 * @param bIsActive 默认激活
	 */
	public void setActive(boolean bIsActive) {
		// Like setVisible, this takes effect in the native layer only when refresh is called.
		this.bIsActive = bIsActive;
	}

	/**
	 * 图层是否显示
	 */
	public boolean isVisible() {
		return bIsVisible;
	}

	/**
	 * 设置图层显示
	 * @param bIsVisible 默认显示
	 */
	public void setVisible(boolean bIsVisible) {
		this.bIsVisible = bIsVisible;
	}
	
}
