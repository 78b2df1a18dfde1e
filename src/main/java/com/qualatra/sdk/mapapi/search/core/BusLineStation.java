package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;

/**
 * A station passed by a bus line.
 */
public class BusLineStation implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public GeoPoint point;
}
