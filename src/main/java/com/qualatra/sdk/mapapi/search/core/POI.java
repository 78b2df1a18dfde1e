/*
 * Serializable record of the POI nearest a reverse-geocoded point: its name, address, location and
 * a distance figure.
 */
package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;

/**
 * Nearest POI of a reverse geocoding result.
 */
public class POI implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String address;
    public GeoPoint point;
    public double distance;
}
