package com.qualatra.sdk.mapshell;

/**
 * Geographic point as the engine returns it, in milliseconds of arc.
 */
public class BaseGeoPoint {
    public int lat;
    public int lon;
}
