package com.qualatra.sdk.mapapi.map;

/**
 * Told each time the map's zoom, rotation, overlooking or target changes.
 */
public interface MKMapStatusChangeListener {
    void onMapStatusChange(MKMapStatus mapStatus);
}
