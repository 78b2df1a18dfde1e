/*
 * Hosts a map and its optional on-screen controls as child views: a main map view that is always
 * created, plus zoom-in and zoom-out buttons, a scale bar, a compass and a traffic toggle, each
 * built on first demand. Child views report button presses, scale refreshes and load completion
 * through one sub-view callback, which updates the controls and forwards events to listeners the
 * app registered. Map-state notifications are copied into one shared MKMapStatus object that
 * getMapStatus returns. Most queries go through the MapController created during construction and
 * return -1, 0, false or null when it has no base controller. Overlays live in one list that is
 * sorted by priority before hit-testing and used for marker dragging.
 */
package com.qualatra.sdk.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qualatra.sdk.common.MessageAdapter;
import com.qualatra.sdk.common.PriorityComparator;
import com.qualatra.sdk.mapapi.map.subview.MapCompassView;
import com.qualatra.sdk.mapapi.map.subview.MapMainView;
import com.qualatra.sdk.mapapi.map.subview.MapScaleView;
import com.qualatra.sdk.mapapi.map.subview.MapTrafficEventView;
import com.qualatra.sdk.mapapi.map.subview.MapZoominView;
import com.qualatra.sdk.mapapi.map.subview.MapZoomoutView;
import com.qualatra.sdk.mapapi.map.subview.SubViewEvent;
import com.qualatra.sdk.mapnavictrl.AppMapStatusChangeNotifyAdapter;
import com.qualatra.sdk.mapnavictrl.AppMapStatusChangeNotifyFn;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapnavictrl.MapScaleInfo;
import com.qualatra.sdk.mapshell.BaseGeoPoint;
import com.qualatra.sdk.mapshell.MapBaseController;
import com.qualatra.sdk.mapshell.MKBaseMapStatus;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.platform.comapi.map.Projection;
import com.qualatra.sdk.platform.comapi.map.base.Overlay;
import com.qualatra.sdk.tools.NILog;
import com.qualatra.sdk.view.MapEventListener;
import com.qualatra.sdk.view.MyGestureDetector;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 此类用于在Activity中加入NIBase拥有的地图功能,可操作其属性。
 *
 */
public class MapView extends ViewGroup {
   
	
	/**
	 * Unit suffixes for the scale label: index 0 (meters) is used below 1000 and index 1
	 * (kilometers) from 1000 up.
	 */
	private String[] mScaleMeasures = new String[]{"米", "公里"};

	MapMainView mMapView = null;
	private MapScaleView mMapScaleView = null;
	private MapZoominView mZoominView = null;
	private MapZoomoutView mZoomoutView = null;
	private MapTrafficEventView mTrafficView = null;
	private MapCompassView mCompassView = null;
	/**
	 * Last scale info applied to the zoom buttons; updateMapZoomBtn compares scale ids against it
	 * to skip repeated updates.
	 */
	private MapScaleInfo mCurscaleinfo = null;
	/**
	 * Single ScaleInfo reused by getScaleInfo, so every caller receives the same object,
	 * overwritten on each call.
	 */
	private ScaleInfo mScaleinfo = null;
 	
	Context mContext = null;
	private AttributeSet mAttributeSet = null;
	private int mStyle = 0;

	/**
	 * Which constructor ran (0 = context only, 1 = with attributes, 2 = with attributes and
	 * style); SubViewContruction uses it to build each sub-view with the matching arguments.
	 */
	private int mConstruction = 0;
	
	private boolean isZoomViewShown = false;
	private boolean isScaleViewShown = false;
	private boolean isTrafficViewShown = false;
	private boolean isCompassViewShown = false;
	/**
	 * Set once the app places the traffic button itself, so setMapControlsShowPoint stops moving
	 * it back to the top-right corner on resize.
	 */
	private boolean isSelfTrafficPosition = false;
	/**
	 * Set once the app places the zoom buttons itself, so automatic bottom-right placement is
	 * skipped from then on.
	 */
	private boolean isSelfZoomPosition = false;
	
	/**
	 * Stays false until the map reports load finished; setPOILabel does nothing before then.
	 */
	boolean isLoadFinish = false;
	/**
	 * 地图初始化监听者
	 */
	MKMapViewListener mMKMapViewListener = null;
	MKMapTouchListener mMKMapTouchListener = null;
	MKMapStatusChangeListener mMKMapStatusChangeListener = null;
	MKMarkerDragListener mMKMarkerDragListener =null;
	
	/**
	 * 暂停或销毁时为false，恢复时为true
	 */
	public boolean bStopEnable = true;
	
	/**
	* 类MapController的实例
	*/
	MapController mMapController = null;
	
	/**
	* 图层列表
	*/
	List<Overlay> mOverlayList = null;
	
	MKMapStatus mMKMapStatus = new MKMapStatus();
	
	/**
	 * Bit mask of map components passed to MapNaviCtrl_ShowComponents; the start value 4096 equals
	 * 0x1000, the same bit setPOILabel(true) sets, and the traffic toggle adds or clears bit 0x1.
	 */
	int mComponents = 4096;

	public MapView(Context context) {
		super(context);
		mContext = context;
		mConstruction = 0;
		
		// Builds, wires and attaches only the main map view (code 1); the control views are made
		// later by the Show* methods.
		CreateSubView(1);
		ShowSubView(1);
		
		// Routes button and status messages from all sub-views into mSubViewCallback.
		SubViewEvent.setListener(mSubViewCallback);
	}

	/**
	* 带属性集的构造方法
	*/
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mAttributeSet = attrs;
		mConstruction = 1;
		
		CreateSubView(1);
		ShowSubView(1);
		
		SubViewEvent.setListener(mSubViewCallback);
	}
	
    /**
    * 带属性集和样式的构造方法
    */
	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		this.mAttributeSet = attrs;
		this.mStyle = defStyle;
		mConstruction = 2;
		
		CreateSubView(1);
		ShowSubView(1);
		
		SubViewEvent.setListener(mSubViewCallback);
	}
	
	
	/**
	 * Sub-view codes used throughout: 1 main map, 2 zoom in, 3 zoom out, 4 scale, 5 compass, 6
	 * traffic. Construction comes before listener wiring, which needs the new view, and placement
	 * runs last.
	 */
	private void CreateSubView(int size)
	{
		SubViewContruction(size);
		SetSubViewListener(size);
		// Getting the width and height here can yield zero while the view is not yet laid out;
		// onSizeChanged repeats the placement once real sizes are known.
		setMapControlsShowPoint(getWidth(), getHeight());
	}
	
	private void SubViewContruction(int size)
	{
		if (mConstruction == 0)
		{
			// Each branch builds the requested sub-view with the same arguments this MapView got;
			// an unknown code builds nothing.
			switch(size)
			{
			case 1:
				mMapView = new MapMainView(this.mContext);
				break;
			case 2:
				mZoominView = new MapZoominView(this.mContext);
				break;
			case 3:
				mZoomoutView = new MapZoomoutView(this.mContext);
				break;
			case 4:
				mMapScaleView = new MapScaleView(this.mContext);
				break;
			case 5:
				mCompassView = new MapCompassView(this.mContext);
				break;
			case 6:
				mTrafficView = new MapTrafficEventView(this.mContext);
				// A new traffic button always starts in the off state.
				mTrafficView.setTraffic(false);
				break;					
			}
		}else if (mConstruction == 1)
		{
			switch(size)
			{
			case 1:
				mMapView = new MapMainView(this.mContext, this.mAttributeSet);
				break;
			case 2:
				mZoominView = new MapZoominView(this.mContext, this.mAttributeSet);
				break;
			case 3:
				mZoomoutView = new MapZoomoutView(this.mContext, this.mAttributeSet);
				break;
			case 4:
				mMapScaleView = new MapScaleView(this.mContext, this.mAttributeSet);
				break;
			case 5:
				mCompassView = new MapCompassView(this.mContext, this.mAttributeSet);
				break;
			case 6:
				mTrafficView = new MapTrafficEventView(this.mContext, this.mAttributeSet);
				mTrafficView.setTraffic(false);
				break;					
			}
		}else if (mConstruction == 2)
		{
			switch(size)
			{
			case 1:
				// With a style, the main map view still gets only context and attributes; only the
				// control views receive the style.
				mMapView = new MapMainView(this.mContext, this.mAttributeSet);
				break;
			case 2:
				mZoominView = new MapZoominView(this.mContext, this.mAttributeSet, this.mStyle);
				break;
			case 3:
				mZoomoutView = new MapZoomoutView(this.mContext, this.mAttributeSet, this.mStyle);
				break;
			case 4:
				mMapScaleView = new MapScaleView(this.mContext, this.mAttributeSet, this.mStyle);
				break;
			case 5:
				mCompassView = new MapCompassView(this.mContext, this.mAttributeSet, this.mStyle);
				break;
			case 6:
				mTrafficView = new MapTrafficEventView(this.mContext, this.mAttributeSet, this.mStyle);
				mTrafficView.setTraffic(false);
				break;					
			}
		}
	}
	
	
	/**
	 * Only code 1 has wiring; the control views talk back through SubViewEvent instead.
	 */
	private void SetSubViewListener(int size)
	{
		switch(size)
		{
			case 1:
				mMapView.setMapEventListener(mMapEventListener);
				mMapView.regMapTouchListner(mMKTouchListener);
				mMapView.regMapViewListener(mMkViewListener);
				
				// Map-state notifications are filtered by control id, so only changes for this
				// view's own MapNaviCtrl update mMKMapStatus. The target point and screen point
				// objects are reused if they exist, so a caller holding getMapStatus() sees them
				// change in place.
				AppMapStatusChangeNotifyAdapter.setMapStatusChangeListener(new AppMapStatusChangeNotifyFn(){
					public void MapStatusChangeNotifyCallBack(int pNaviCtrlId, int flag, MKBaseMapStatus pMapStatus)
					{
						if(MapView.this.mMapView.getMapNaviCtrl()!=null && MapView.this.mMapView.getMapNaviCtrl().pMapNaviCtrl == pNaviCtrlId)
						{
							MapView.this.mMKMapStatus.mZoom = pMapStatus.mZoom;
							MapView.this.mMKMapStatus.mOverlooking = pMapStatus.mOverlooking;
							MapView.this.mMKMapStatus.mRotate = pMapStatus.mRotate;
							if(MapView.this.mMKMapStatus.mTargetGeo==null)
							{
								MapView.this.mMKMapStatus.mTargetGeo = new GeoPoint(pMapStatus.mTargetGeo.lat,pMapStatus.mTargetGeo.lon);
							}else
							{
								MapView.this.mMKMapStatus.mTargetGeo.setLatitudeE6(pMapStatus.mTargetGeo.lat);
								MapView.this.mMKMapStatus.mTargetGeo.setLongitudeE6(pMapStatus.mTargetGeo.lon);
							}
							
							if(MapView.this.mMKMapStatus.mTargetScreen==null)
							{
								MapView.this.mMKMapStatus.mTargetScreen = new Point(pMapStatus.mTargetScreen.x,pMapStatus.mTargetScreen.y);
							}else
							{
								MapView.this.mMKMapStatus.mTargetScreen.x = pMapStatus.mTargetScreen.x;
								MapView.this.mMKMapStatus.mTargetScreen.y = pMapStatus.mTargetScreen.y;
							}
							// The app listener gets the shared status object, not a copy.
							if(MapView.this.mMKMapStatusChangeListener!=null)
								MapView.this.mMKMapStatusChangeListener.onMapStatusChange(MapView.this.mMKMapStatus);
						}
					}
				});
				
				mMapView.setMapView(this);
				// Creates mMapController now, so every later mMapController.getBaseController()
				// call finds a controller object.
				getController();
				break;
		}
	}
	
	private void ShowSubView(int size)
	{
		switch(size)
		{
			case 1:
				addView(mMapView);
				break;
			case 2:
				addView(mZoominView);
				break;
			case 3:
				addView(mZoomoutView);
				break;
			case 4:
				addView(mMapScaleView);
				break;
			case 5:
				addView(mCompassView);
				break;	
			case 6:
				addView(mTrafficView);
				break;	
		}
		// Redraws after the child list changes; an unknown code still triggers the redraw.
		invalidate();
	}
	
	private void HideSubView(int size)
	{
		switch(size)
		{
			case 1:
				removeView(mMapView);
				break;
			case 2:
				removeView(mZoominView);
				break;
			case 3:
				removeView(mZoomoutView);
				break;
			case 4:
				removeView(mMapScaleView);
				break;
			case 5:
				removeView(mCompassView);
				break;	
			case 6:
				removeView(mTrafficView);
				break;	
		}
		invalidate();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every child fills the whole view; the controls place their own buttons inside that area.
		int childs = this.getChildCount();
		for (int i = 0; i < childs; i++) {
			View child = this.getChildAt(i);

			child.layout(0, 0, r - l, b - t);
		}
	}
	
	/**
	 * 获得地图缩放时的地图比例尺字符串标尺
	 */
	private String GetMapScaleMeters(MapScaleInfo mapScaleInfo)
	{
		// Example: 800 gives "800" plus the meter unit; 2500 gives 2.5 formatted with at most one
		// decimal plus the kilometer unit. The number format follows the default locale.
		int iMeter = mapScaleInfo.scaleMeters;
		String strScale = String.valueOf(iMeter);
		String sMapScaleMeasure = mScaleMeasures[0];

		if (iMeter >= 1000)
		{
			NumberFormat formatter = NumberFormat.getInstance();
			formatter.setMaximumFractionDigits(1);
			strScale = formatter.format(iMeter / 1000.0);
			sMapScaleMeasure = mScaleMeasures[1];
		}
		return new StringBuilder(strScale).append(sMapScaleMeasure).toString();
	}
	
	final void updateMapZoomBtn(MapScaleInfo mapScaleInfo, boolean bitset){
		if (mapScaleInfo == null) return;
		// Updates when nothing was applied yet, when the scale id changed, or when bitset forces
		// it, as ShowBuiltInZoomControls does when the buttons appear.
		if ((this.mCurscaleinfo == null) || (this.mCurscaleinfo.scaleid != mapScaleInfo.scaleid) || (bitset == true))
		{
			if (mZoomoutView != null)
			{
				// Scale id 0 is the lower end, so zooming out is disabled there; zooming in is
				// disabled when the id equals scalecount.
				if (mapScaleInfo.scaleid == 0)
					mZoomoutView.setEnable(false);
				else
					mZoomoutView.setEnable(true);
			}

			if (mZoominView != null)
			{
				if (mapScaleInfo.scaleid == mapScaleInfo.scalecount)
					mZoominView.setEnable(false);
				else
					mZoominView.setEnable(true);
			}
			this.mCurscaleinfo = mapScaleInfo;
		}
	}
	
	final void updateMapScale(MapScaleInfo mapScaleInfo){
		if (mapScaleInfo == null || mMapScaleView == null) return;
		// The scale bar gets its pixel width and the unit label built by GetMapScaleMeters.
		mMapScaleView.setScaleWidthAndMeters(mapScaleInfo.scalePixels, this.GetMapScaleMeters(mapScaleInfo));
	}
	
	final void updateMapRotate(int rotate){
		if(mCompassView != null)
		{
			mCompassView.setRotateAngle(rotate);
		}
	}
	
	/**
	 * Places controls from the bottom-right and top-right corners with a 10-pixel margin. Example:
	 * on a 480x800 view with 60x60 buttons, zoom out goes to left 410, top 730, and zoom in sits
	 * one button above at top 670.
	 */
	private void setMapControlsShowPoint(int view_width, int view_height)
	{
		if (mMapScaleView != null)
			mMapScaleView.viewsizechanged(view_width, view_height);
		
		if (!isSelfZoomPosition)
		{
			if (mZoomoutView != null)
			{
				mZoomoutView.setButtonLeft(view_width - mZoomoutView.getButtonWidth() - 10);
				mZoomoutView.setButtonTop(view_height - mZoomoutView.getButtonHeight() - 10);
			}
			if (mZoominView != null)
			{
				mZoominView.setButtonLeft(view_width - mZoominView.getButtonWidth() - 10);
				mZoominView.setButtonTop(view_height - mZoominView.getButtonHeight()*2 - 10);
			}
		}
		
		if (mTrafficView != null && !isSelfTrafficPosition)
		{
			mTrafficView.setButtonLeft(view_width - mTrafficView.getButtonWidth() - 10);
			// The traffic button is kept at the top edge, right-aligned.
			mTrafficView.setButtonTop(10);
		}
	}
	
	/**
	 * 地图视图尺寸被改变事件处理，ZoomIn和ZoomOut按钮位置对齐，右下角对齐
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		setMapControlsShowPoint(w, h);
	}
	
	/**
	 * Always returns false, because onTouchEvent does, so touches are never intercepted and always
	 * reach the map and control children.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return onTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		return false;
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}
	
	public void onPause()
	{
		// Marking stopped first makes mSubViewCallback ignore sub-view messages while paused.
		bStopEnable = false;
		if(mMapView!=null)
			mMapView.onPause();
	}
	
	
	public void destroy()
	{
		// Teardown runs only while a map control exists: the map is paused and its surface
		// finished, then overlays, the base controller and the main view are destroyed, and all
		// children are removed.
		if(mMapView.getMapNaviCtrl()!=null)
		{
			mMapView.onPause();
			mMapView.surfaceFinish();
			bStopEnable = false;
			
			if(mOverlayList!=null)
			{
				for(Overlay item:mOverlayList)
				{
					// Overlays of other types are left as they are.
					if (item instanceof com.qualatra.sdk.common.Overlay)
					{
						com.qualatra.sdk.common.Overlay pto = (com.qualatra.sdk.common.Overlay)item;
						pto.destroy();
					}
					else if (item instanceof GraphicsOverlay)
					{
						GraphicsOverlay pto = (GraphicsOverlay)item;
						pto.destroy();
					}
				}
			}
			
			MapBaseController mapController = mMapController.getBaseController();
			if (mapController != null)
				mapController.MapControllerDestroy();
	
			mMapView.destroy();
			
			removeAllViews();
		}
	}
	
	public void onResume()
	{
		bStopEnable = true;
		if(mMapView!=null)
			mMapView.onResume();
	}
	
	/**
	* 注册 MKMapViewListener 事件.
	* @param mMKMapViewListener  传入 MKMapViewListener 事件监听者
	*/
	public void regMapViewListener(MKMapViewListener mMKMapViewListener)
	{
		this.mMKMapViewListener = mMKMapViewListener;
	}


	/**
	* 注册MapTouchListener事件.
	* @param mMKMapTouchListener  传入MapTouchListener事件监听者
	*/
	public void regMapTouchListner(MKMapTouchListener mMKMapTouchListener)
	{
		this.mMKMapTouchListener = mMKMapTouchListener;
	}
	
	public void regMapStatusChangeListner(MKMapStatusChangeListener mMapChangeListner){
		this.mMKMapStatusChangeListener = mMapChangeListner;
	}
	
	public void regMarkerDragListener(MKMarkerDragListener markerDragListener){
		this.mMKMarkerDragListener = markerDragListener;
	}
	
	public Point getCenterPixel()
	{
		// Yields null, not an empty point, when there is no base controller.
		Point tPoint = new Point();
		
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
		{
			com.qualatra.sdk.mapnavictrl.Point pMapCenter = mapController.getCenterPixel();
			tPoint.x = pMapCenter.x;
			tPoint.y = pMapCenter.y;
		}
		else
			tPoint = null;
		
		return tPoint;
	}
	
	public MKMapStatus getMapStatus()
	{
		return mMKMapStatus;
	}
	
	public int getMapRotation()
	{
		// The rotation and zoom getters read the cached status filled by map-state notifications,
		// not the controller.
		return mMKMapStatus==null?0:mMKMapStatus.mRotate;
	}
	
	public float getZoomLevel()
	{
		return mMKMapStatus==null?0:mMKMapStatus.mZoom;
	}
	
	public int getMaxZoomLevel()
	{
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
			return mapController.getMaxZoomLevel();
		return -1;
	}
	
	public int getMinZoomLevel()
	{
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
			return mapController.getMinZoomLevel();
		return -1;
	}
	
	public boolean isTraffic()
	{
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
			return mapController.isTraffic();
		return false;
	}
	
	public void setTraffic(boolean bTraffic)
	{
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
			mapController.setTraffic(bTraffic);
	}

   public void setPOILabel(boolean enable)
   {
       // The inner check belongs to the outer one: the call happens only when the main view exists
       // and loading has finished.
       if (mMapView != null)
    	   if (isLoadFinish)
    	   {
    		   // Enabling sets bit 0x1000; disabling masks with 0x111, and the new mask is then
    		   // sent to the map control.
    		   if (enable)
    			   mComponents |= 0x1000;
    		   else
    			   mComponents &= 0x111;
    		   
    		   mMapView.getMapNaviCtrl().MapNaviCtrl_ShowComponents(mComponents);

    	   }
   }
   
	public GeoPoint getMapCenter()
	{
		GeoPoint tGeoPoint = null;
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
		{
			// Null is returned when there is no base controller; otherwise the center is copied
			// into a new GeoPoint.
			tGeoPoint = new GeoPoint(0, 0);
			BaseGeoPoint pMapCenter = mapController.getMapCenter();
			tGeoPoint.setLatitudeE6(pMapCenter.lat);
			tGeoPoint.setLongitudeE6(pMapCenter.lon);
		}
		return tGeoPoint;
	}
	
	public float getZoomToBound(GeoPoint mapNE, GeoPoint mapSW)
	{
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
			return mapController.getZoomToBound(mapNE.getLatitudeE6(), mapNE.getLongitudeE6(), mapSW.getLatitudeE6(), mapSW.getLongitudeE6());
		
		return -1;
	}
	
	public float getZoomToBound(GeoPoint mapNE, GeoPoint mapSW, int width, int height)
	{
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
			return mapController.getZoomToBound_WidthAndHeight(mapNE.getLatitudeE6(), mapNE.getLongitudeE6(), mapSW.getLatitudeE6(), mapSW.getLongitudeE6(), width, height);
		
		return -1;
	}
	
	public int getLatitudeSpan()
	{
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
			return mapController.getLatitudeSpan();
		
		return -1;
	}
	
	public int getLongitudeSpan()
	{
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
			return mapController.getLongitudeSpan();
		
		return -1;
	}

	public boolean isDoubleClickZooming()
	{
		return mMapView.isDoubleClickZooming();
	}

	public void setDoubleClickZooming(boolean enabled)
	{
		mMapView.setDoubleClickZooming(enabled);
	}

	public void setScaleControlPosition(int x, int y)
	{
		// Logs y before x.
		NILog.e("", "setScaleControlPosition " + y + "," + x);
		if (mMapScaleView != null)
		{
			mMapScaleView.setScalePosition(x, y);
			invalidate();
		}
	}
	
	public float getZoomForCircle(double circleRadius)
	{
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
			return mapController.getZoomForCircle(circleRadius);
		
		return -1;
	}
	
	public ScaleInfo getScaleInfo()
	{
		ScaleInfo scaleInfo = null;
		
		// Reads the current scale straight from the map control; if it returns null, null is
		// returned and the cached ScaleInfo is left as it was.
		MapScaleInfo tMapScaleInfo = mMapView.getMapNaviCtrl().MapNaviCtrl_GetMapScale();
		
		if (tMapScaleInfo == null) return scaleInfo;
		if (mScaleinfo == null)
			mScaleinfo = new ScaleInfo();
		
		mScaleinfo.scalecount = tMapScaleInfo.scalecount;
		mScaleinfo.scaleid = tMapScaleInfo.scaleid;
		mScaleinfo.scaleMeters = tMapScaleInfo.scaleMeters;
		mScaleinfo.scalePixels = tMapScaleInfo.scalePixels;
		
		scaleInfo = mScaleinfo;
		
		return scaleInfo;
	}
	
	public void ShowBuiltInZoomControls(boolean visible)
	{
		// Acts only when visibility changes, so repeated calls with the same value neither add nor
		// remove views twice. Both buttons are created on first use even when hiding.
		if (visible != isZoomViewShown)
		{
			isZoomViewShown = visible;
			if (mZoominView == null)
				CreateSubView(2);
			if (mZoomoutView == null)
				CreateSubView(3);
			
			if (visible)
			{
				// Forcing the update makes the enabled states match the last known scale before
				// the buttons are shown.
				updateMapZoomBtn(mCurscaleinfo, true);
				ShowSubView(2);
				ShowSubView(3);
			}else
			{
				HideSubView(2);
				HideSubView(3);
			}
		}
	}
	
	public void setBuiltInZoomControlsIcon(Drawable zoomin_icon_ndefault, Drawable zoomin_icon_selected, Drawable zoomin_icon_disenabled,
			Drawable zoomout_icon_ndefault, Drawable zoomout_icon_selected, Drawable zoomout_icon_disenabled)
	{
		 // Icons can be set only after the zoom buttons exist, that is, after
		 // ShowBuiltInZoomControls was called once.
		 if (mZoominView != null && mZoomoutView != null)
		 {
			 mZoominView.setZoominSelfDraw(zoomin_icon_ndefault, zoomin_icon_selected, zoomin_icon_disenabled);
			 mZoomoutView.setZoomoutSelfDraw(zoomout_icon_ndefault, zoomout_icon_selected, zoomout_icon_disenabled);
			 invalidate();
		 }
	}
	
	public int getBuiltInZoomControlsHeight()
	{
		if (mZoominView != null && mZoomoutView != null)
			return mZoominView.getButtonHeight()*2;
		return 0;
	}
	
	public int getBuiltInZoomControlsWidth()
	{
		if (mZoominView != null && mZoomoutView != null)
			return mZoominView.getButtonWidth();
		return 0;
	}
	
	public void setBuiltInZoomControlsPosition(int top, int left)
	{
		if (mZoominView != null && mZoomoutView != null)
		{
			mZoominView.setButtonTop(top);
			mZoominView.setButtonLeft(left);
			// Zoom out goes right below zoom in; from now on resizing no longer moves either
			// button.
			mZoomoutView.setButtonTop(mZoominView.getButtonHeight() + top);
			mZoomoutView.setButtonLeft(left);
			isSelfZoomPosition = true;
			invalidate();
		}
	}
	
	public Rect getScaleArea()
	{
		if (mMapScaleView == null)
			return null;
		return mMapScaleView.getScaleArea();
	}
	
	public void ShowScaleControl(boolean visible)
	{
		if (visible != isScaleViewShown)
		{
			isScaleViewShown = visible;
			if (mMapScaleView == null)
				CreateSubView(4);
			
			if (visible)
			{
				// Applies the last known scale so the bar does not show stale or empty values when
				// it first appears.
				updateMapScale(mCurscaleinfo);
				ShowSubView(4);
			}
			else
				HideSubView(4);
		}
	}
	
	/**
	 * Like the other Show* methods, it creates the view on first use and only reacts to a change
	 * in visibility.
	 */
	public void ShowTrafficControl(boolean visible)
	{
		if (visible != isTrafficViewShown)
		{
			isTrafficViewShown = visible;
			if (mTrafficView == null)
				CreateSubView(6);
			
			if (visible)
				ShowSubView(6);
			else
				HideSubView(6);
		}
	}
	
	public void setTrafficControlIcon(Drawable ndefault, Drawable selected)
	{
		if (mTrafficView != null)
		{
			mTrafficView.setTrafficSelfDraw(ndefault, selected);
			invalidate();
		}
	}
	
	public int getTrafficControlIconWdith()
	{
		if (mTrafficView != null)
			return mTrafficView.getButtonWidth();
		
		return 0;
	}
	
	public int getTrafficControlIconHeight()
	{
		if (mTrafficView != null)
			return mTrafficView.getButtonHeight();
		
		return 0;
	}
	
	public void setTrafficControlPosition(int top, int left)
	{
		if (mTrafficView != null)
		{
			// Stops setMapControlsShowPoint from resetting this position on later size changes.
			isSelfTrafficPosition = true;
			mTrafficView.setButtonTop(top);
			mTrafficView.setButtonLeft(left);
			invalidate();
		}
	}
	
	public void ShowCompassControl(boolean visible)
	{
		if (visible != isCompassViewShown)
		{
			isCompassViewShown = visible;
			if (mCompassView == null)
				CreateSubView(5);
			
			if (visible)
				ShowSubView(5);
			else
				HideSubView(5);
		}
	}

	public void setCompassPosition(int top, int left)
	{
		if (mCompassView != null)
		{
			// The compass takes left before top, the reverse of this method's parameter order.
			mCompassView.setCompassMargin(left, top);
			invalidate();
		}
	}
	
	public int getCompassPositionWidth()
	{
		if (mCompassView != null)
		{
			return mCompassView.getCompassWidth();
		}
		
		return 0;
	}
	
	public int getCompassPositionHeight()
	{
		if (mCompassView != null)
		{
			return mCompassView.getCompassHeight();
		}
		
		return 0;
	}
	
	public void setCompassIcon(Drawable compassImage)
	{
		if (mCompassView != null)
		{
			mCompassView.setCompassSelfDraw(compassImage);
			invalidate();
		}
	}
	
	public void setCompassResponseTouch(boolean bCompassTouch)
	{
		if (mCompassView != null)
		{
			mCompassView.setResponseTouchEvent(bCompassTouch);
		}
	}

	/**
	 *获取地图总管理器
	 */
	public MapController getController()
	{
		// Created once and reused; the constructors already call this, so it is non-null
		// afterwards.
		if (mMapController == null)
			mMapController = new MapController(this);
		
		return mMapController;
	}
	
	/**
	 * Converts between screen pixels and geo points through the base controller; without one,
	 * fromPixels and toPixels return null and metersToEquatorPixels returns -1.
	 */
	private Projection mProjection = new Projection(){
		
		@Override
        public GeoPoint fromPixels(int x, int y) {
			GeoPoint geoPoint = null;

			MapBaseController mapController = mMapController.getBaseController();
			if (mapController != null)
			{
				BaseGeoPoint pGeoPoint = mapController.fromPixels(x, y);
				geoPoint = new GeoPoint(pGeoPoint.lat, pGeoPoint.lon);
			}
			
			return geoPoint;
        }
		
		@Override
		public float metersToEquatorPixels(float meters) {
			float tPixelsF = -1;
			
			MapBaseController mapController = mMapController.getBaseController();
			if (mapController != null)
			{
				tPixelsF = mapController.metersToEquatorPixels(meters);
			}
			
			return tPixelsF;
        } 
		
		@Override
		public Point toPixels(GeoPoint aGeoPoint, Point reuse) {
			Point tPoint = null;
			
			MapBaseController mapController = mMapController.getBaseController();
			if (mapController != null)
			{
				com.qualatra.sdk.mapnavictrl.Point pPoint = mapController.toPixels(aGeoPoint.getLatitudeE6(), aGeoPoint.getLongitudeE6());
				// When a reuse point is given, it is filled and returned, so no new object is
				// allocated.
				if (reuse != null)
				{
					reuse.x = pPoint.x;
					reuse.y = pPoint.y;
					tPoint = reuse;
				}
				else
					tPoint = new Point(pPoint.x, pPoint.y);
			}
			
			return tPoint;
		}
    };
	/**
	 *获取经纬度坐标与屏幕坐标的转换器
	 *@return         坐标转换器
	 */
	public Projection getProjection(){
		return mProjection;
	}
	/**
	 *获取图层列表
	 */
	public List<Overlay> getOverlays()
	{
		// Returns the live list, sorted by priority on each call, so overlays the caller adds are
		// the ones this view draws, hit-tests and destroys.
		if (mOverlayList == null)
			mOverlayList = new ArrayList<Overlay>();
		Collections.sort(mOverlayList,new PriorityComparator());
		return mOverlayList;
	}
	
	/**
	 *地图刷新，会刷新地图和图层
	 */
	public void refresh(){	
		// Overlays are refreshed before the map redraw; only the common Overlay type takes part.
		if(mOverlayList!=null){
			for(Overlay item:mOverlayList){
				if (item instanceof com.qualatra.sdk.common.Overlay)
				{
					((com.qualatra.sdk.common.Overlay)item).refresh();
				}
			}
		}
		MapBaseController mapController = mMapController.getBaseController();
		if (mapController != null)
		{
			mapController.mapRefresh();
		}
	}
	
	/**
	 *地图事件监听
	 */
	private MapEventListener mMapEventListener = new MapEventListener(){
		public boolean onDown(MotionEvent e) {
			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		public void onLongPress(MotionEvent e) {
			// Starts a drag on the first draggable overlay whose findPosition hits the press; the
			// scan stops there, or as soon as a draggable overlay is already moving.
			if(mOverlayList!=null){
				Iterator i = mOverlayList.iterator();
				while(i.hasNext()){
					Object item = i.next();
					if (item instanceof com.qualatra.sdk.common.Overlay )
					{
						com.qualatra.sdk.common.Overlay o = (com.qualatra.sdk.common.Overlay)item;
						if(o.getSupportDragEnable()==false){
							continue;
						}
						// 已有正在拖动的标注时不再开始新的拖动
						if(o.getMoveEnable()==true){
							break;
						}
						if(o.findPosition(e)==true){
							if(mMKMarkerDragListener!=null){
								mMKMarkerDragListener.onMarkerDragStart(o.mOverlayItem);
							}							
                            break;
						}
						
					}
				}
			}
		}

		// Every draggable overlay that is currently moving follows the finger and reports a drag
		// event.
		public void onLongPressScroll(MotionEvent e) {
			if(mOverlayList!=null){
				Iterator i = mOverlayList.iterator();
				while(i.hasNext()){
					Object item = i.next();
					if (item instanceof com.qualatra.sdk.common.Overlay )
					{
						com.qualatra.sdk.common.Overlay o = (com.qualatra.sdk.common.Overlay)item;
						if(o.getSupportDragEnable()==false){
							continue;
						}
						if(o.getMoveEnable()==true){
							o.UpdateItemPosition(e);
							if(mMKMarkerDragListener!=null){
								mMKMarkerDragListener.onMarkerDrag(o.mOverlayItem);
							}
						}
						
					}
				}
			}
		}

		// Ends the drag for every draggable overlay: moving ones report drag end, then each has
		// its move flag and dragged item cleared.
		public void onLongPressScrollEnd(MotionEvent e) {
			if(mOverlayList!=null){
				Iterator i = mOverlayList.iterator();
				while(i.hasNext()){
					Object item = i.next();
					if (item instanceof com.qualatra.sdk.common.Overlay )
					{
						com.qualatra.sdk.common.Overlay o = (com.qualatra.sdk.common.Overlay)item;
						if(o.getSupportDragEnable()==false){
							continue;
						}
						if(o.getMoveEnable()==true){
							if(mMKMarkerDragListener!=null){
								mMKMarkerDragListener.onMarkerDragEnd(o.mOverlayItem);
							}
						}
						o.setMoveEnable(false);
						o.mOverlayItem = null;
						
					}
				}
			}
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		public boolean onScrollEnd(MotionEvent e1, MotionEvent e2) {
			return false;
		}

		public void onShowPress(MotionEvent e) {
			
		}

		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		
		/**
		 * 处理地图图层上的Overlay
		 */
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Sorts before hit-testing so higher-priority overlays get the tap first; the first
			// overlay that handles it stops the scan. The result is that overlay's answer, or
			// false if none handled it.
			if(mOverlayList!=null){
				Collections.sort(mOverlayList, new PriorityComparator());
				Iterator i = mOverlayList.iterator();
				boolean result = false;
				while(i.hasNext()){
					Object item = i.next();
					if (item instanceof com.qualatra.sdk.common.Overlay )
					{
						com.qualatra.sdk.common.Overlay o = (com.qualatra.sdk.common.Overlay)item;
						result = o.onClickedEvent((int)e.getX(),(int)e.getY());
						if(result==true){
							break;
						}
					}
				}
				return result;
			}
			return false;
		}
		
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}
		
		public boolean onScale(MyGestureDetector detector){
			return false;
		}
		
		public boolean onScaleBegin(MyGestureDetector detector){
			return false;
		}
		
		public void onScaleEnd(MyGestureDetector detector, boolean isScaleNoReset){
		
		}
		
		//旋转
		public boolean onRotate(MyGestureDetector detector){
			return false;
		}
		
		public boolean onRotateBegin(MyGestureDetector detector){
			return false;
		}
		
		public void onRotateEnd(MyGestureDetector detector,boolean isRotateNoReset){
			
		}
		
		public boolean onMultiPress(MotionEvent event){
			return false;
		}

		@Override
		public boolean onMultiTapUp(MyGestureDetector detector) {
			return false;
		}

	};
	
	/**
	 * 地图控制层中的SubView按钮消息回调
	 */
	private SubViewEvent.SubViewInterface mSubViewCallback = new SubViewEvent.SubViewInterface(){
		public void SubViewCallBack(int type, int param, String str) {
			// Messages are dropped while paused or destroyed.
			if (bStopEnable == true)
			{
				switch(type)
				{
				case 1:
					// Param 100 refreshes the scale bar, the zoom button states and the compass
					// from the current map; 101 runs the load-finished path, which also sets
					// isLoadFinish.
					if (param == 100)
					{
						if (mMapView != null)
						{
							MapScaleInfo  msInfo = mMapView.getMapNaviCtrl().MapNaviCtrl_GetMapScale();
							updateMapScale(msInfo);
							updateMapZoomBtn(msInfo, false);
							updateMapRotate(MapView.this.getMapRotation());
						}
					}else if (param == 101){
						mMkViewListener.onMapLoadFinish();
					}
					break;
				case 2:
	            	mMapView.MapZoomIn();
	            	break;
	            case 3:
	            	mMapView.MapZoomOut();
	            	break;
	            case 5:
	              	// The compass reports a new rotation; it is written into the shared status and
	              	// applied with animation.
	              	if (mMKMapStatus != null)
                    {
                      	mMKMapStatus.mRotate = param;
              	        getController().setMapStatusWithAnimation(mMKMapStatus);
                    }
	            	break;
	            case 6:
	            	if (mMapView != null)
	            	{
	            		// 201 masks with 0x1110, clearing bit 0x1 that 200 sets, and shows a short
	            		// notice; any other param leaves the mask as it is, but it is still sent
	            		// to the map.
	            		if (param == 201)
	            		{
	            			mComponents = (mComponents&0x1110);
	            			Toast.makeText(mContext,
	    							"实时路况已关闭", Toast.LENGTH_SHORT).show();
	            		}else if (param == 200)
	            		{
	            			mComponents = (mComponents|0x1);
	            			Toast.makeText(mContext,
	    							"实时路况已打开", Toast.LENGTH_SHORT).show();
	            		}
	            	    mMapView.getMapNaviCtrl().MapNaviCtrl_ShowComponents(mComponents);
	            	}
	            	break;
				}
			}
		}
	};
	
	/**
	 * Receives the main view's map events and forwards them to the app listener if one is
	 * registered.
	 */
	MKMapViewListener mMkViewListener = new MKMapViewListener() {
		 public void onMapMoveFinish(){
			 if(mMKMapViewListener != null)
			 {
				 mMKMapViewListener.onMapMoveFinish();
			 }
		 }
		 public void onMapAnimationFinish(){
			 if(mMKMapViewListener != null)
			 {	
				 mMKMapViewListener.onMapAnimationFinish();
			 }
			 // Sent after every animation finish, whether or not an app listener exists.
			 MessageAdapter.MessageSend();
		 }
		 public void onMapLoadFinish(){
			 // isLoadFinish is set whenever loading finishes, whether or not a map view listener
			 // is registered, so setPOILabel works afterwards.
			 isLoadFinish = true;
			 if(mMKMapViewListener != null)
			 {
				 mMKMapViewListener.onMapLoadFinish();
			 }
		 }
		 public void onClickMapPoi(MapPoi mapPoiInfo){
			 if(mMKMapViewListener != null)
			 {
				 mMKMapViewListener.onClickMapPoi(mapPoiInfo);
			 }
		 }
	};

    /**
     * 地图控制触摸事件监听回调
     */
    private MKMapTouchListener mMKTouchListener = new MKMapTouchListener() {
        // The touch callbacks just forward to the registered app listener and do nothing when none
        // is set.
        public void onMapClick(GeoPoint point) {
        	if(mMKMapTouchListener != null)
			 {
        		mMKMapTouchListener.onMapClick(point);
			 }

        }
        public void onMapDoubleClick(GeoPoint point) {
        	if(mMKMapTouchListener != null)
			 {
        		mMKMapTouchListener.onMapDoubleClick(point);
			 }
        }
        public void onMapLongClick(GeoPoint point) {
        	if(mMKMapTouchListener != null)
			 {
        		mMKMapTouchListener.onMapLongClick(point);
			 }
        }
    };

    /**
     * 返回此MapView对应的底层地图控制类
     * @return         底层地图控制类对应的NaviCtrl的实例
     */
	public MapNaviCtrl getMapNaviCtrl() {
		// Returns null when the main view is absent.
		return mMapView == null ? null : mMapView.getMapNaviCtrl();
	}
}
