package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/**
 * Nearest road of a reverse geocoding result: its name, direction from the point and distance in metres.
 */
public class Road implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String direction;
    public double distance;
}
