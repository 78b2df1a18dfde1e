package com.qualatra.sdk.mapapi.search.bus;

/**
 * Receives the plans of a BusSearcher.busSearch call.
 */
public interface OnGetBusSearchResultListener {
    void onGetBusSearchResult(BusSearchResult result);
}
