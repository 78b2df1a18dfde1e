package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/**
 * Nearest land parcel of a reverse geocoding result: its name, address and distance in metres.
 */
public class Land implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String address;
    public double distance;
}
