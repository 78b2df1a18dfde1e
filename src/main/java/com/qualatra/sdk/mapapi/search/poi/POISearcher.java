/*
 * Sends POI searches of four kinds (in a rectangle, in a city, near a point and with free-form
 * parameters) to native methods and passes the results to one listener. Each public search
 * flattens its option into primitives: coordinates become doubles, sort type and order become
 * toValue integers, and advanced parameters become an array. The native boolean is returned
 * unchanged; result objects reach the listener only through the private callback, which drops them
 * when no listener is set.
 */
package com.qualatra.sdk.mapapi.search.poi;

public class POISearcher {

	private OnGetPOISearchResultListener listener;
	
	private POISearcher() {
		
	}
	
	/**
	 * 获取实例
	 * @return 
	 */
	public static POISearcher newInstance() {
		return new POISearcher();
	}
	
	/**
	 * 矩形范围内搜索poi
	 * @param option
	 * @return
	 */
	public boolean searchInBound(POIBoundSearchOption option) {
		// Corners are sent as northeast latitude and longitude, then southwest latitude and
		// longitude; each value is divided by 3600000.0, so 3600000 gives 1.0. Null bounds, sort
		// type or order throws NullPointerException.
		return searchInBoundFromJNI(option.getKeyword(), 
				option.getBound().northeast.getLatitudeE6() / 3600000.0, 
				option.getBound().northeast.getLongitudeE6() / 3600000.0, 
				option.getBound().southwest.getLatitudeE6() / 3600000.0, 
				option.getBound().southwest.getLongitudeE6() / 3600000.0, 
				option.getPageCapacity(), 
				option.getPageNum(), 
				option.getSortType().toValue(), 
				option.getOrderBy().toValue());
	}
	
	/**
	 * 在指定城市搜索poi
	 * @param option
	 * @return
	 */
	public boolean searchInCity(POICitySearchOption option) {
		return searchInCityFromJNI(option.getKeyword(), option.getCity(), 
				option.getPageCapacity(), 
				option.getPageNum(), 
				option.getSortType().toValue(), 
				option.getOrderBy().toValue());
	}
	
	/**
	 * 在中心点周边搜索poi
	 * @param option
	 * @return
	 */
	public boolean searchNearby(POINearbySearchOption option) {
		return searchNearbyFromJNI(option.getKeyword(), 
				option.getLocation().getLatitudeE6() / 3600000.0, 
				option.getLocation().getLongitudeE6() / 3600000.0, 
				option.getRadius(), 
				option.getPageCapacity(), 
				option.getPageNum(), 
				option.getSortType().toValue(), 
				option.getOrderBy().toValue());
	}
	
	public boolean searchAdvanced(POIAdvancedSearchOption option) {
		// getParams already excludes reserved names, so paging and sorting come only from the
		// option's own fields.
		return searchAdvancedFromJNI(option.getParams(),
				option.getPageCapacity(), 
				option.getPageNum(), 
				option.getSortType().toValue(), 
				option.getOrderBy().toValue());
	}
	
	/**
	 * 设置poi数据获取传入监听
	 * @param listener
	 */
	public void setOnGetPOISearchResultListener(OnGetPOISearchResultListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 释放poi搜索模块资源
	 */
	public void destroy() {
		
	}
	
	private void getPOISearchResultCallback(POISearchResult result) {
		if(listener != null) {
			listener.onGetPOISearchResult(result);
		}
	}
	
	private native boolean searchInBoundFromJNI(String keyword, double northeastLat, double northeastLon, double southwestLat, 
			double southwestLon, int pageCapacity, int pageNum, int sortType, int orderBy);
	
	private native boolean searchInCityFromJNI(String keyword, String city, int pageCapacity, int pageNum, int sortType, int orderBy);
	
	private native boolean searchNearbyFromJNI(String keyword, double latitude, double longitude, int radius, int pageCapacity, 
			int pageNum, int sortType, int orderBy);
	
	private native boolean searchAdvancedFromJNI(POISearchParam[] params, int pageCapacity, int pageNum, int sortType, int orderBy);
	
	static {
		// Runs when the class is first initialised; if loading fails, the class can't be used.
		System.loadLibrary("navinfoMapSDK");
	};
}
