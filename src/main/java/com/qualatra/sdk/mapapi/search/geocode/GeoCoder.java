/*
 * Runs forward and reverse geocoding through native methods and delivers the results to one
 * listener. geoCode passes the option's city and address text as is, while reverseGeoCode converts
 * the option's coordinates to doubles first. Results arrive through the private callbacks, which
 * forward them only when a listener is set.
 */
package com.qualatra.sdk.mapapi.search.geocode;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;
	
	private GeoCoder() {
		
	}
	
	public static GeoCoder newInstance() {
		return new GeoCoder();
	}
	
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		// Each coordinate getter value is divided by 3600000.0, so 7200000 becomes 2.0; a null
		// option or location throws NullPointerException.
		return reverseGeoCodeFromJNI(option.getLocation().getLatitudeE6() / 3600000.0, 
				option.getLocation().getLongitudeE6() / 3600000.0);
	}
	
	public boolean geoCode(GeoCodeOption option) {
		return geoCodeFromJNI(option.getCity(), option.getAddr());
	}
	
	/**
	 * 设置地理编码结果监听
	 * @param listener
	 */
	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 释放地理编码模块资源
	 */
	public void destroy() {
		
	}
	
	private void getReverseGeoCodeResultCallback(ReverseGeoCodeResult result) {
		if(listener != null) {
			listener.onGetReverseGeoCodeResult(result);
		}
		
	}
	
	private void getGeoCodeResultCallback(GeoCodeResult result) {
		if(listener != null) {
			listener.onGetGeoCodeResult(result);
		}
	}
	
	private native boolean reverseGeoCodeFromJNI(double latitude, double longitude);
	
	private native boolean geoCodeFromJNI(String city, String addr);
	
	static {
		System.loadLibrary("navinfoMapSDK");
	};
}
