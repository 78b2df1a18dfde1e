package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/**
 * A bus line stopping at a station.
 */
public class BusStationLine implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
}
