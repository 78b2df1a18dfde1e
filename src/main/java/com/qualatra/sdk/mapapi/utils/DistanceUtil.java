package com.qualatra.sdk.mapapi.utils;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * Distances between geographic points.
 */
public class DistanceUtil {

    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6371008.8;

    /** GeoPoint units per degree (milliseconds of arc). */
    private static final double UNITS_PER_DEGREE = 3600000.0;

    /**
     * Great-circle distance in metres between two points (haversine formula), or -1 when either
     * point is null.
     */
    public static double getDistance(GeoPoint p1, GeoPoint p2) {
        if (p1 == null || p2 == null) {
            return -1;
        }
        double lat1 = Math.toRadians(p1.getLatitudeE6() / UNITS_PER_DEGREE);
        double lat2 = Math.toRadians(p2.getLatitudeE6() / UNITS_PER_DEGREE);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians((p2.getLongitudeE6() - p1.getLongitudeE6()) / UNITS_PER_DEGREE);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
