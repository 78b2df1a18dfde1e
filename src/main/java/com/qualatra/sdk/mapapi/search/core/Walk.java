package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;
import java.util.List;

/**
 * Walking part of a bus plan step: distance in metres and the walked line.
 */
public class Walk implements Serializable {

    private static final long serialVersionUID = 1L;

    public double distance;
    public List<GeoPoint> points;
}
