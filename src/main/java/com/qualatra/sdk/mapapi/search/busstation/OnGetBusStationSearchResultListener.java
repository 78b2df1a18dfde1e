package com.qualatra.sdk.mapapi.search.busstation;

/**
 * Receives the results of BusStationSearcher: stations for a search by name, lines for a search
 * by id.
 */
public interface OnGetBusStationSearchResultListener {
    void onGetBusStationSearchByNameResult(BusStationSearchByNameResult result);

    void onGetBusStationSearchByIdResult(BusStationSearchByIdResult result);
}
