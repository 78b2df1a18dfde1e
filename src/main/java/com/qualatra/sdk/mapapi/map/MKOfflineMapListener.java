package com.qualatra.sdk.mapapi.map;

/**
 * Offline map events: type is MKOfflineMap.TYPE_DOWNLOAD_UPDATE or TYPE_ERROR, state the city id.
 */
public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
