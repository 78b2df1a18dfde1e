package com.qualatra.sdk.platform.comapi.basestruct;

/**
 * A rectangle given by its north-east and south-west corners.
 */
public class GeoBounds {
    public GeoPoint northeast;
    public GeoPoint southwest;
}
