/*
 * Starts bus-station searches by name or by id through native methods and hands result objects to
 * one registered listener. Each search unpacks its option into the city plus a name or an id, and
 * the native call's boolean is returned unchanged. The listener is a single field, so setting a
 * new one replaces the old, and results that arrive while none is set are dropped.
 */
package com.qualatra.sdk.mapapi.search.busstation;

/**
 * 公交站搜索接口类
 */
public class BusStationSearcher {

	/**
	 * Replaced on each set call; null is allowed and makes both callbacks discard their results.
	 */
	private OnGetBusStationSearchResultListener listener;
	
	private BusStationSearcher() {

	}
	
	/**
	 * 获取实例
	 * @return
	 */
	public static BusStationSearcher newInstance() {
		return new BusStationSearcher();
	}
	
	/**
	 * 按公交站名称搜索
	 * @param option
	 * @return
	 */
	public boolean busStationSearchByName(BusStationSearchByNameOption option) {
		return busStationSearchByNameFromJNI(option.getCity(), option.getName());
	}
	
	/**
	 * 按公交站编号搜索
	 * @param option
	 * @return
	 */
	public boolean busStationSearchById(BusStationSearchByIdOption option) {
		return busStationSearchByIdFromJNI(option.getCity(), option.getId());
	}
	
	/**
	 * 设置公交站搜索结果监听
	 * @param listener
	 */
	public void setOnGetBusStationSearchResultListener(OnGetBusStationSearchResultListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 释放搜索模块资源
	 */
	public void destroy() {
		
	}
	
	private void getBusStationSearchResultByNameCallback(BusStationSearchByNameResult result) {
		if(listener != null) {
			listener.onGetBusStationSearchByNameResult(result);
		}
	}
	
	private void getBusStationSearchResultByIdCallback(BusStationSearchByIdResult result) {
		if(listener != null) {
			listener.onGetBusStationSearchByIdResult(result);
		}
	}
	
	private native boolean busStationSearchByNameFromJNI(String city, String name);
	
	private native boolean busStationSearchByIdFromJNI(String city, String id);
	
	static {
		System.loadLibrary("navinfoMapSDK");
	};
}
