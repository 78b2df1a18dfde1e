package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * One location fix for MyLocationOverlay.
 */
public class LocationData {
    public GeoPoint pt;
    public float accuracy;      // metres
    public float speed;
    public float direction;     // degrees clockwise from north
}
