/*
 * Caches the screen metrics of an Activity in static fields shared across the program, and derives
 * the drawable area by subtracting the status bar height from the screen height. Call init first:
 * until then, widths, heights and densities read 0 and the status bar height reads 25. The class
 * also holds the backlight and road condition settings, and rounds conversions between pixel, dip
 * and sp units.
 */
package com.qualatra.sdk.app;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.api.Font;
import com.qualatra.sdk.utils.Utils;

public class DeviceInfo {
	
	public static int mWidthPixels = 0;
	public static int mHeightPixels = 0;
	public static float mDensity = 0;
	public static float mRealDensity = 0;
	public static int mStatusBarHeight = 25;
	public static int mDrawableWidth = 0;
	public static int mDrawableHeight = 0;
	
	public static final int KEEPON = 0;
	public static final int POWER_SAVING = 1;
	public static int mBackLightType = KEEPON;
	
	public static int mDensityType = 0;
	
	
	
	public static int mMapRoadConditionType;
	//导航模块路况请求方式定义: 0:不请求，2:实时，3:混合请求
	public static final int MPCT_NO_REQUEST = 0;
	public static final int MPCT_ONLY_RT = 2;
	public static final int MPCT_RT_RE = 3;

	/**
	 * Example: a 1080 by 1920 display with a 63 pixel status bar gives a drawable area of 1080 by
	 * 1857. computeStatusBarHeight must run before the drawable height is set, because that
	 * subtraction reads its result.
	 */
	public static synchronized void init(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		mWidthPixels = dm.widthPixels;
		mHeightPixels = dm.heightPixels;
		mDensity = dm.density;
		mRealDensity = dm.density;
		computeStatusBarHeight(activity);
		Font.DISPLAY_HEIGHT = mDensity;
		
        mDrawableWidth = mWidthPixels;
		mDrawableHeight = mHeightPixels - mStatusBarHeight;
	}
	
	public static String getDeviceModel() {
        return  Build.MODEL;
    }
    
    public static String getScreenResolution() {
    	return String.valueOf(mWidthPixels)+"*"+String.valueOf(mHeightPixels);
    }
    
    public static String getDevicesOSVersion() {
        return Build.VERSION.RELEASE;
    }
    
    /**
     * Acts only when the type changes, so repeated calls with the same value leave the wake lock
     * alone. Any value other than KEEPON releases it. The type starts as KEEPON, so a first call
     * with KEEPON acquires nothing.
     */
    public static void SetNaviBacklight(int iLightType){
    	if(mBackLightType!=iLightType){
    		mBackLightType = iLightType;
    		if(mBackLightType==KEEPON){
    			Utils.acquireWakeLock(Const.getAppContext());
    		}else{
    			Utils.releaseWakeLock();
    		}
    	}
    }
    
    public static void SetMapRoadConditionType(int iType){
    	mMapRoadConditionType=iType;
    }
    
    // Reads the system status bar height through the hidden internal dimen resource.
    private static void computeStatusBarHeight(Activity activity) {
    	try {
    		Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
    		Object dimenInstance = dimenClass.newInstance();
    		int height = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
    		mStatusBarHeight = activity.getResources().getDimensionPixelSize(height);
    	}
    	catch (Exception e) {
    		// Any failure in the reflective lookup, such as a missing class or field, falls back
    		// to 25.
    		mStatusBarHeight = 25;
    	}
    }
    
	/**
	 * Adding 0.5 before the int cast rounds non-negative results to the nearest integer:
	 * px2dip(100, 3) is 33.83, giving 33.
	 */
	public static int px2dip(float pxValue, float scale) {
		return (int) (pxValue / scale + 0.5f);
	}
	
    public static int dip2px(float dipValue, float scale) {
		return (int) (dipValue * scale + 0.5f);
	}
    
    public static int px2sp(float pxValue, float fontScale) {
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static int sp2px(float spValue, float fontScale) {
		return (int) (spValue * fontScale + 0.5f);
	}
}
