package com.qualatra.sdk.platform.comapi.map;

import android.graphics.Point;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * Converts between screen pixels and geographic points of a map view.
 */
public interface Projection {
    GeoPoint fromPixels(int x, int y);

    float metersToEquatorPixels(float meters);

    /**
     * Fills and returns reuse when it is given, otherwise a new Point.
     */
    Point toPixels(GeoPoint geoPoint, Point reuse);
}
