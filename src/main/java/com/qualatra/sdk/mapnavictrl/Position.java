package com.qualatra.sdk.mapnavictrl;

/**
 * A point as the engine takes it: lat and lon in milliseconds of arc (one degree is 3,600,000),
 * the unit GeoPoint uses.
 */
public class Position {
    public int lat;
    public int lon;
}
