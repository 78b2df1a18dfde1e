package com.qualatra.sdk.mapapi.search.busline;

/**
 * Receives the lines of a BusLineSearcher search, by name or by id.
 */
public interface OnGetBusLineSearchResultListener {
    void onGetBusLineSearchResult(BusLineSearchResult result);
}
