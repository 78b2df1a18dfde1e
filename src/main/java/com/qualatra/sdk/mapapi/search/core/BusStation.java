package com.qualatra.sdk.mapapi.search.core;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.Serializable;

/**
 * A bus station found by name; its id can be used for a search by id.
 */
public class BusStation implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String city;
    public GeoPoint point;
}
