package com.qualatra.sdk.mapapi.search.geocode;

/**
 * One listener receives both forward and reverse geocoding results.
 */
public interface OnGetGeoCoderResultListener {

	/**
	 * 反地理编码结果回调
	 * @param result
	 */
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
	
	/**
	 * 地理编码结果回调
	 * @param result
	 */
	public void onGetGeoCodeResult(GeoCodeResult result);
}
