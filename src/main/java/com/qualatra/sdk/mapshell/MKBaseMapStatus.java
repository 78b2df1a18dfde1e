package com.qualatra.sdk.mapshell;

import com.qualatra.sdk.mapnavictrl.Point;

/**
 * Map status as the engine takes and returns it. mTargetGeo is the point shown at screen point
 * mTargetScreen; both are never null.
 */
public class MKBaseMapStatus {
    public float mZoom;
    public int mRotate;
    public int mOverlooking;
    public BaseGeoPoint mTargetGeo = new BaseGeoPoint();
    public Point mTargetScreen = new Point();
}
