/*
 * Steers a map view's camera and gesture settings through a MapBaseController that exists only
 * after the view reports a resume. A listener set up in the constructor matches resume and pause
 * notices to this view by hash code: resume builds the controller, sets bLoadFinish and replays
 * what was cached, and pause clears bLoadFinish and the cache flags. Most setters branch on
 * bLoadFinish, storing into CacheController before load and calling the controller after it. The
 * zoom-step, zoom-to-span and animated-status calls, and animateTo with a message, skip that
 * branch and use the controller directly.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.Point;
import android.os.Message;
import android.view.MotionEvent;

import com.qualatra.sdk.common.MessageAdapter;
import com.qualatra.sdk.mapapi.map.subview.Mutual;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapshell.MKBaseMapStatus;
import com.qualatra.sdk.mapshell.MapBaseController;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * 此类用来控制地图的移动、缩放等
 */

public class MapController {
    /**
     * Null until the first matching resume; pause does not clear it, and each later resume
     * replaces it with a new controller.
     */
    MapBaseController mMapCtrler = null;
    MapNaviCtrl mMapNaviCtrl = null;
    /**
     * Its hashCode identifies which resume and pause notifications belong to this controller.
     */
    MapView mMapView = null;
    /**
     * True between a matching resume and the next pause; decides whether a setter is cached or
     * applied at once.
     */
    boolean bLoadFinish = false;
    CacheController mCache;

	public MapController(MapView mapview) {
		this.mMapView = mapview;
        mCache = new CacheController();
        // Each callback compares the notified hash code with this view's, so notifications for
        // other map views change nothing here.
        Mutual.setListener(new Mutual.MutualInterface() {

            @Override
            public void MutuanResumeNotify(int hashCode) {

                if (hashCode == mMapView.hashCode()) {
                    mMapNaviCtrl = mMapView.getMapNaviCtrl();
                    // mMapCtrler must be assigned before mCache.run, which calls it for every
                    // flagged setting, and bLoadFinish is set first so setters made from here on
                    // bypass the cache.
                    mMapCtrler = new MapBaseController(mMapNaviCtrl);
                    bLoadFinish = true;
                    mCache.run();
                }

            }

            @Override
            public void MutuanPauseNotify(int hashCode) {
                if (hashCode == mMapView.hashCode()) {
                    // The navi control is fetched again on pause, so handleFling keeps using the
                    // view's current one while paused.
                    mMapNaviCtrl = mMapView.getMapNaviCtrl();
                    bLoadFinish = false;
                    mCache.reset();
                }
            }
        });
	}
	
	/**
	 * 获取此MapController的Core类
	 * @return
	 */
	public MapBaseController getBaseController() {
		// Returns null before the first resume, and after a pause still returns the controller
		// from the last resume.
		return   mMapCtrler;
	}


	/**
     * 移动指定的经纬度到地图的中心位置。
     * @param point 经纬度对应的GeoPoint对象，点内保存的是经纬度
     */
     public void animateTo(GeoPoint point) {
        // Only the latest point is cached: two calls before load leave just the second to be
        // replayed.
        if (!bLoadFinish) {
            mCache.saveAnimateTo(point);
        }else{
            mMapCtrler.animateTo(point.getLatitudeE6(), point.getLongitudeE6());
        }
    }
    
     /**
      * 移动指定的经纬度到地图的中心位置，并设置回调消息
      * @param point
      * @param message
      */
     public void animateTo(GeoPoint point, Message message) {
    	 // Neither checks bLoadFinish nor caches; the message is handed to MessageAdapter after
    	 // the animation is requested.
    	 mMapCtrler.animateTo(point.getLatitudeE6(), point.getLongitudeE6());
    	 MessageAdapter.setMessage(message);
     }
    /**
     * 移动地图一次。
     * @param x x轴方向的移动距离
     * @param y y轴方向的移动距离
     */
    public void scrollBy(int x, int y) {
        // Cached scrolls do not add up: calls of (10, 0) then (0, 5) before load replay only (0,
        // 5).
        if (!bLoadFinish) {
            mCache.saveScrollBy(x, y);
        }else{
            mMapCtrler.scrollBy(x, y);
        }
    }


    /**
     * 触摸使能
     * @param bIsEnable
     */
    public void enableClick(boolean bIsEnable) {
        
        if (!bLoadFinish) {
            // Before load the latest click setting is cached, and run applies it before every
            // other cached setting.
            mCache.setEnableClick(bIsEnable);
        }else{
            mMapCtrler.enableClick(bIsEnable);
        }
    }
    
    /**
     * 设定地图当前中心点经纬度坐标，以经纬度格式的GeoPoint对应地图的中心点位置。
     *与animateTo函数不同的是，此函数的执行过程没有动画效果
     *
     * @param point 经纬度点的GeoPoint对象
     */
    public void setCenter( GeoPoint point) {
       // A null point, or any point whose latitude or longitude E6 value is exactly 0, is ignored
       // in both load states.
       if(point == null || point.getLatitudeE6() == 0 || point.getLongitudeE6() == 0 ){
           return;
       }
        if (!bLoadFinish) {
            mCache.saveCenter(point);
        }else{
            mMapCtrler.setCenter(point.getLatitudeE6(), point.getLongitudeE6());
        }
    }
    
    /**
     * 设定当前地图中心的显示居于屏幕上的那个位置，x，y是屏幕上的像素坐标
     * 与 setCenter 函数类似，本函数的执行过程也没有动画效果。
     */
	public void setCenterToPixel(int x, int y){
		 // Before load only the last pixel position is kept, stored as a new Point.
		 if (!bLoadFinish) {
	            mCache.setCenterToPixel( x,  y);
	        }else{
	        	mMapCtrler.setCenterToPixel(x, y);
	        }
	}

	/**
	 * 设置地图的初始化状态
	 * @param mapStatus
	 */
    public void setMapStatus(MKMapStatus mapStatus){
    	if(mapStatus!=null){
    		// Converts to the engine's status: zoom, rotate and overlooking are copied, and lon
    		// and lat take E6 integers. Each target is filled only when the caller set it;
    		// otherwise it keeps the value the new MKBaseMapStatus holds.
    		MKBaseMapStatus basestatus = new MKBaseMapStatus();
    		basestatus.mZoom =  mapStatus.mZoom;
    		basestatus.mRotate = mapStatus.mRotate;
    		basestatus.mOverlooking = mapStatus.mOverlooking;
    		if(mapStatus.mTargetGeo!=null){
    			basestatus.mTargetGeo.lon = mapStatus.mTargetGeo.getLongitudeE6();
    			basestatus.mTargetGeo.lat = mapStatus.mTargetGeo.getLatitudeE6();
    		}
    		if(mapStatus.mTargetScreen!=null){
    			basestatus.mTargetScreen.x = mapStatus.mTargetScreen.x;
    			basestatus.mTargetScreen.y = mapStatus.mTargetScreen.y;
    		}
    		// One status is cached; a second call before load replaces it, and run applies it
    		// before any cached rotation or zoom.
    		if (!bLoadFinish) {
	            mCache.saveMapStatus(basestatus);
	        }else{
	        	mMapCtrler.setMapStatus(basestatus);
	        }
    	}
    }
    
    /**
     * 设定地图的各种初始化状态并生成动画过渡
     * @param mapStatus
     */
    public void setMapStatusWithAnimation(MKMapStatus mapStatus){
    	if(mapStatus!=null){
    		MKBaseMapStatus basestatus = new MKBaseMapStatus();
    		basestatus.mZoom =  mapStatus.mZoom;
    		basestatus.mRotate = mapStatus.mRotate;
    		basestatus.mOverlooking = mapStatus.mOverlooking;
    		if(mapStatus.mTargetGeo!=null){
    			basestatus.mTargetGeo.lon = mapStatus.mTargetGeo.getLongitudeE6();
    			basestatus.mTargetGeo.lat = mapStatus.mTargetGeo.getLatitudeE6();
    		}
    		if(mapStatus.mTargetScreen!=null){
    			basestatus.mTargetScreen.x = mapStatus.mTargetScreen.x;
    			basestatus.mTargetScreen.y = mapStatus.mTargetScreen.y;
    		}
    		// Unlike setMapStatus this is not cached, so it relies on the controller built by an
    		// earlier resume; a null status is ignored.
    		mMapCtrler.setMapStatusWithAnimation(basestatus);
    	}
    }
    
    /**
     * 设定地图的各种初始化状态并生成动画过渡，动画过渡过程为 duration 指定的时间长度
     * @param mapStatus
     * @param duration
     */
    public void setMapStatusWithAnimation(MKMapStatus mapStatus, int duration){
    	if(mapStatus!=null){
    		MKBaseMapStatus basestatus = new MKBaseMapStatus();
    		basestatus.mZoom =  mapStatus.mZoom;
    		basestatus.mRotate = mapStatus.mRotate;
    		basestatus.mOverlooking = mapStatus.mOverlooking;
    		if(mapStatus.mTargetGeo!=null){
    			basestatus.mTargetGeo.lon = mapStatus.mTargetGeo.getLongitudeE6();
    			basestatus.mTargetGeo.lat = mapStatus.mTargetGeo.getLatitudeE6();
    		}
    		if(mapStatus.mTargetScreen!=null){
    			basestatus.mTargetScreen.x = mapStatus.mTargetScreen.x;
    			basestatus.mTargetScreen.y = mapStatus.mTargetScreen.y;
    		}
    		// Same conversion as above, with duration passed through unchanged.
    		mMapCtrler.setMapStatusWithAnimation(basestatus, duration);
    	}
    }
    
    /**
     * 自定义的地图角度
     * @param rotate
     */
    public void setRotation(int rotate) {
        // A cached rotation is replayed after any cached map status, so it takes precedence over
        // that status's rotate.
        if (!bLoadFinish) {
            mCache.saveRotation(rotate);
        }else{
            mMapCtrler.setRotation(rotate);
        }

    }
    
    /**
     * 设置当前地图的缩放级别
     * @param zoom
     * @return 返回设置的zoom级别
     */
    public float setZoom(float zoom){
    	// Before load the argument is echoed back; after load the controller's result is returned
    	// instead.
    	if (!bLoadFinish) {
            mCache.saveZoom(zoom);
           
        }else{
        	 zoom = mMapCtrler.setZoom(zoom);
            
        }
    	return zoom;
    }
    
    /**
     * 地图级别增加一个级别,放大一级
     * @return
     */
    public boolean zoomIn() {
            // Calls the controller directly, as do the other zoom-step and zoom-to-span methods,
            // so mMapCtrler must already exist.
            return  mMapCtrler.zoomIn();
    }
    /**
     * 地图级别增加一个级别,放大一级,并指定缩放的中心点位置
     * @param x
     * @param y
     * @return
     */
    public boolean zoomInFixing(int x,int y) {
       return   mMapCtrler.zoomInFixing( x, y);
    }
    /**
     * 地图级别降低一个级别,缩小一级
     * @return
     */
    public boolean zoomOut() {
    	  return   mMapCtrler.zoomOut();
    }
    
    /**
     * 以指定的中心点位置缩放地图
     * @param x
     * @param y
     * @return
     */
    public boolean zoomOutFixing(int x,int y) {
        return   mMapCtrler.zoomOutFixing( x, y);
     }
    
    /**
     * 缩放地图使给定的经纬度范围缩放至整个屏幕
     * @param latSpanE6
     * @param lonSpanE6
     */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
    	// A zero span in either direction makes the call a no-op, before or after load.
    	if(latSpanE6 == 0 || lonSpanE6 == 0)
    		return ;
    	mMapCtrler.zoomToSpan(latSpanE6, lonSpanE6);
    }
    
    /**
     * 采用动画过渡的方式缩放地图,使给定的经纬度范围缩放至整个屏幕
     * @param latSpanE6
     * @param lonSpanE6
     * @param duration
     */
    public void zoomToSpanWithAnimation(int latSpanE6, int lonSpanE6,int duration) {
    	if(latSpanE6 == 0 || lonSpanE6 == 0)
    		return ;
    	   mMapCtrler.zoomToSpanWithAnimation(latSpanE6, lonSpanE6, duration);
    }
    
    /**
     * 将抛掷手势的起止位置作为按下、抬起事件传给地图
     * @param e1
     * @param e2
     * @param velocityX
     * @param velocityY
     * @return
     */
    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY){
    	 // Sends e1's position with code 3 and e2's with code 4, each with a last argument of 0;
    	 // the velocities are unused and false is returned whatever happens.
    	 mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(3, (int)e1.getX(), (int)e1.getY(), 0);
         mMapNaviCtrl.MapNaviCtrl_KeyTouchEvent(4, (int)e2.getX(), (int)e2.getY(), 0);
    	return false;
    }

    /**
     * 移动地图罗盘到指定边距位置
     * @param x	距离左上角横向边距
     * @param y	距离左上角纵向边距
     */
    public void setCompassMargin(int x, int y){
    	// Goes to the view, not the controller, so bLoadFinish plays no part.
    	mMapView.setCompassPosition(x, y);
    }
    
    /**
     * 返回地图是否开启双指手势缩放.
     * @return boolean
     */
    public boolean isZoomGesturesEnabled() {
		// Before load this reads the cache, which starts true and, after a pause, keeps the last
		// value set before it.
		if (!bLoadFinish) {
			return mCache.isZoomGesturesEnabled();
		} else {
			return mMapCtrler.isZoomGesturesEnabled();
		}

	}
    /**
     * zoom使能开关
     * @param isZoomgestures
     * 
     */
    public void setZoomGesturesEnabled(boolean isZoomgestures) {
        if (!bLoadFinish) {
            mCache.setZoomGesturesEnabled(isZoomgestures);
        }else{
            mMapCtrler.setZoomGesturesEnabled(isZoomgestures);
        }
    }
    
    /**
     * 判断地图是否开启双指旋转
     * @return boolean
     */
    public boolean isRotationGesturesEnabled() {
    	if (!bLoadFinish) {
			return mCache.isRotationGesturesEnabled();
		} else {
			return mMapCtrler.isRotationGesturesEnabled();
		}
    }

    /**
     * 设置是否开启双指旋转
     * @param isRotationgestures 
     */
    public void setRotationGesturesEnabled(boolean isRotationgestures) {
    	if (!bLoadFinish) {
            mCache.setRotationGesturesEnabled(isRotationgestures);
        }else{
            mMapCtrler.setRotationGesturesEnabled(isRotationgestures);
        }
    }

    /**
     * 判断地图是否开启双指俯仰.
     * @return 如果已开启双指俯仰手势返回true, 否则返回false.
     */
    public boolean isScrollGesturesEnabled() {
    	if (!bLoadFinish) {
			return mCache.isScrollGesturesEnabled();
		} else {
			return mMapCtrler.isScrollGesturesEnabled();
		}
    }

    /**
     * 设置是否开启地图双指俯仰手势.
     * @param isScrollgestures
     */
    public void setScrollGesturesEnabled(boolean isScrollgestures) {
    	if (!bLoadFinish) {
            mCache.setScrollGesturesEnabled(isScrollgestures);
        }else{
            mMapCtrler.setScrollGesturesEnabled(isScrollgestures);
        }
    }
    
    /**
     * 判断是否以手势参考点作为缩放中心.
     * @return 缩放参考点: 若返回true, 表示以手势参考点为缩放中心; 若返回false，表示以手势中心点为缩放中心;
     */
    public boolean isZoomWithTouchEventCenterEnabled() {
    	// Follows the other gesture getters: the cached value before load, the controller's value
    	// after.
    	if (!bLoadFinish) {
			return mCache.isZoomWithTouchEventCenterEnabled();
		} else {
			return mMapCtrler.isZoomWithTouchEventCenterEnabled();
		}
    }

    /**
     * 设置是否以手势参考点作为缩放中心.
     * 若设置为false: 表示以手势中心点为缩放中心;
     * 若设置为true: 表示以手势参考点为缩放中心;
     * @param isZoomWithTouchEventCenter 缩放参考点
     */
    public void setZoomWithTouchEventCenterEnabled(boolean isZoomWithTouchEventCenter) {
    	if (!bLoadFinish) {
            mCache.setZoomWithTouchEventCenterEnabled(isZoomWithTouchEventCenter);
        }else{
            mMapCtrler.setZoomWithTouchEventCenterEnabled(isZoomWithTouchEventCenter);
        }
    }
    
    /**
     * 判断是否以手势参考点作为俯仰、旋转的中心.
     * @return 俯仰、旋转参考点: 若返回true, 表示以手势参考点为俯仰、旋转中心; 若返回false，表示以手势中心点为俯仰、旋转中心;
     */
    public boolean isRotateWithTouchEventCenterEnabled() {
    	if (!bLoadFinish) {
			return mCache.isRotateWithTouchEventCenterEnabled();
		} else {
			return mMapCtrler.isRotateWithTouchEventCenterEnabled();
		}
    }

    /**
     * 设置双指俯仰、旋转中心点.
     * 若设置为false: 表示以手势中心点俯仰、旋转中心;
     * 若设置为true: 表示以手势参考点俯仰、旋转中心;
     * 
     * @param isRotateWithTouchEventCenterEnabled 双指俯仰、旋转参考点
     */
    public void setRotateWithTouchEventCenterEnabled(boolean isRotateWithTouchEventCenterEnabled) {
    	if (!bLoadFinish) {
            mCache.setRotateWithTouchEventCenterEnabled(isRotateWithTouchEventCenterEnabled);
        }else{
            mMapCtrler.setRotateWithTouchEventCenterEnabled(isRotateWithTouchEventCenterEnabled);
        }
    }
    
    /**
     * Lets callers check whether setters act at once or are deferred to the next resume.
     */
    public boolean isMapLoadFinish(){
        return bLoadFinish;
    }

    /**
     * 地图加载完成前缓存各项设置，加载完成后统一应用
     */
    class CacheController {

        /**
         * Each cached value pairs with a _flag; a setter stores the value and raises the flag, and
         * run replays only flagged values.
         */
        private boolean isEnableClick = true;
        private GeoPoint mGeopointCenter = null;
        private Point mCenterPoint = null;
        private MKBaseMapStatus mMKBaseMapStatus;

        private int mRotate = 0;
        private float mZoomLevel = (float) 12.0;
        /**
         * Gesture and touch-center values start true, which is what the getters report before any
         * setter call.
         */
        private boolean mZoomEnable = true;
        private boolean mRotateEnable = true;
        private boolean mScrollEnable = true;
        private boolean mZoomWithCenter = true;
        private boolean mRotateWithCenter = true;
        private GeoPoint mAnimateToGeopoint = null;
        private Point scrollByPoint = null;

        private boolean enableClick_flag;
        private boolean setCenter_flag;
        private boolean setCenterToPixel_flag;
        private boolean animateTo_flag;
        private boolean setRotation_flag;
        private boolean setZoom_flag;
        private boolean setZoomGesturesEnabled_flag;
        private boolean setRotationGesturesEnabled_flag;
        private boolean setScrollGesturesEnabled_flag;
        private boolean setZoomWithTouchEventCenterEnabled_flag;
        private boolean setRotateWithTouchEventCenterEnabled_flag;
        private boolean srollBy_flag;
        private boolean setMapStatus_flag;

        /**
         * All flags start false, the same state reset leaves.
         */
        private CacheController() {
            super();
            enableClick_flag  = false;
            setCenter_flag = false;
            setCenterToPixel_flag = false;
            animateTo_flag = false;
            setRotation_flag = false;
            setZoom_flag = false;
            setZoomGesturesEnabled_flag = false;
            setRotationGesturesEnabled_flag = false;
            setScrollGesturesEnabled_flag = false;
            setZoomWithTouchEventCenterEnabled_flag = false;
            setRotateWithTouchEventCenterEnabled_flag = false;
            srollBy_flag = false;
            setMapStatus_flag = false;
        }

        /**
         * Clears flags only; stored values remain, so run replays nothing until a setter is called
         * again, while the getters still return the old values.
         */
        public void reset() {
            enableClick_flag  = false;
            setCenter_flag = false;
            setCenterToPixel_flag = false;
            animateTo_flag = false;
            setRotation_flag = false;
            setZoom_flag = false;
            setZoomGesturesEnabled_flag = false;
            setRotationGesturesEnabled_flag = false;
            setScrollGesturesEnabled_flag = false;
            setZoomWithTouchEventCenterEnabled_flag = false;
            setRotateWithTouchEventCenterEnabled_flag = false;
            srollBy_flag = false;
            setMapStatus_flag = false;
        }
        
        /**
         * Replay order is click, center, pixel center, animateTo and scroll, then the whole map
         * status, then rotation and zoom, so a cached rotation or zoom overrides the one inside a
         * cached status. Gesture switches come last. Flags stay raised, so a second run without a
         * reset replays the same values.
         */
        public void run() {
            if (enableClick_flag) {
                mMapCtrler.enableClick(isEnableClick);
            }
            
            // mGeopointCenter is non-null here because setCenter drops null points before calling
            // saveCenter.
            if (setCenter_flag) {
                mMapCtrler.setCenter(mGeopointCenter.getLatitudeE6(), mGeopointCenter.getLongitudeE6());
            }
            
            if (setCenterToPixel_flag){
                // mCenterPoint is set whenever this flag is, since the only path that raises the
                // flag also creates the point.
                mMapCtrler.setCenterToPixel(mCenterPoint.x, mCenterPoint.y);
            }
            
            if (animateTo_flag) {
                mMapCtrler.animateTo(mAnimateToGeopoint.getLatitudeE6(), mAnimateToGeopoint.getLongitudeE6());
                
            }

            if (srollBy_flag) {
                mMapCtrler.scrollBy(scrollByPoint.x, scrollByPoint.y);
            }
            
            if(setMapStatus_flag){
        	 mMapCtrler.setMapStatus(mMKBaseMapStatus);
             }
            
            if (setRotation_flag) {
                mMapCtrler.setRotation(mRotate);
            }
            
            if (setZoom_flag) {
                // The zoom the controller returns is dropped during replay.
                mMapCtrler.setZoom(mZoomLevel);               
                
            }
            if (setZoomGesturesEnabled_flag) {
                mMapCtrler.setZoomGesturesEnabled(mZoomEnable);
               
            }
            
            if(setRotationGesturesEnabled_flag) {
                mMapCtrler.setRotationGesturesEnabled(mRotateEnable);
            }
            if (setScrollGesturesEnabled_flag) {
                mMapCtrler.setScrollGesturesEnabled(mScrollEnable);
            }
            
            if (setZoomWithTouchEventCenterEnabled_flag) {
                mMapCtrler.setZoomWithTouchEventCenterEnabled(mZoomWithCenter);
            }
            
            if (setRotateWithTouchEventCenterEnabled_flag) {
                mMapCtrler.setRotateWithTouchEventCenterEnabled(mRotateWithCenter);
            }
        }

        /**
         * Keeps the reference; MapController passes a newly built MKBaseMapStatus on each call.
         */
        public void saveMapStatus(MKBaseMapStatus mapStatus){
        	this.mMKBaseMapStatus = mapStatus;
        	setMapStatus_flag = true;
        }
        
        public void saveScrollBy(int x, int y) {
            scrollByPoint = new Point(x, y);
            srollBy_flag = true;
        }
        
        public void setEnableClick(boolean isEnable) {
            isEnableClick = isEnable;
            enableClick_flag = true;
        }
        
        public void saveCenter(GeoPoint point) {
            mGeopointCenter = point;
            setCenter_flag = true;
           
        }
        
        public void saveAnimateTo(GeoPoint point) {
            mAnimateToGeopoint = point;
            animateTo_flag = true;
           
        }
        
        /**
         * Only caches; the move happens through mMapCtrler.setCenterToPixel in run.
         */
        public void setCenterToPixel(int x, int y){
           mCenterPoint = new Point(x, y);
           
           setCenterToPixel_flag = true; 
        }
        
        public void saveRotation(int rotate){
            mRotate = rotate;
            setRotation_flag = true;
        }
        
        public void saveZoom(float zoom) {
            mZoomLevel = zoom;
            setZoom_flag = true;
         
        }
        
        public boolean isZoomGesturesEnabled() {         
           return  mZoomEnable;
        }
        
        public void setZoomGesturesEnabled(boolean isZoomgestures) {
            mZoomEnable = isZoomgestures;
            setZoomGesturesEnabled_flag = true;
        }
        
        public boolean isRotationGesturesEnabled() {
            return  mRotateEnable;
        }

        public void setRotationGesturesEnabled(boolean isRotationgestures) {
            mRotateEnable = isRotationgestures;
            setRotationGesturesEnabled_flag = true;
                       
        }

         public boolean isScrollGesturesEnabled() {
             return  mScrollEnable;
        }

        public void setScrollGesturesEnabled(boolean isScrollgestures) {
            mScrollEnable = isScrollgestures;
            setScrollGesturesEnabled_flag = true;
            
        }
    /**
     * 判断是否以手势参考点作为缩放中心.
     * @return 缩放参考点: 若返回true, 表示以手势参考点为缩放中心; 若返回false，表示以手势中心点为缩放中心;
     */
        public boolean isZoomWithTouchEventCenterEnabled() {
             return  mZoomWithCenter;
       }

        /**
         * 设置是否以手势参考点作为缩放中心.
         * 若设置为false: 表示以手势中心点为缩放中心;
         * 若设置为true(默认): 表示以手势参考点为缩放中心;
         * @param isZoomWithTouchEventCenter 缩放参考点
         */
        public void setZoomWithTouchEventCenterEnabled(boolean isZoomWithTouchEventCenter) {
            mZoomWithCenter = isZoomWithTouchEventCenter;
            setZoomWithTouchEventCenterEnabled_flag = true;
        }
        
        /**
         * 判断是否以手势参考点作为俯仰、旋转的中心.
         * @return 俯仰、旋转参考点: 若返回true, 表示以手势参考点为俯仰、旋转中心; 若返回false，表示以手势中心点为俯仰、旋转中心;
         */
        public boolean isRotateWithTouchEventCenterEnabled() {
            return  mRotateWithCenter;
        }

        /**
         * 设置双指俯仰、旋转中心点.
         * 若设置为false: 表示以手势中心点俯仰、旋转中心;
         * 若设置为true(默认): 表示以手势参考点俯仰、旋转中心;
         *
         * @param isRotateWithTouchEventCenterEnabled 双指俯仰、旋转参考点
         */
        public void setRotateWithTouchEventCenterEnabled(boolean isRotateWithTouchEventCenterEnabled) {
             mRotateWithCenter = isRotateWithTouchEventCenterEnabled;
             setRotateWithTouchEventCenterEnabled_flag = true;
        }
        
    }

}
