/*
 * Callback that POISearcher calls with each POI search result.
 */
package com.qualatra.sdk.mapapi.search.poi;

public interface OnGetPOISearchResultListener {

	/**
	 * 获取poi搜索结果
	 * @param result
	 */
	public void onGetPOISearchResult(POISearchResult result);
}
