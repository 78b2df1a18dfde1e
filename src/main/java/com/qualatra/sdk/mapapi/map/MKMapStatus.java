package com.qualatra.sdk.mapapi.map;

import android.graphics.Point;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * Map status: zoom level, rotation and overlooking in degrees, and the point mTargetGeo shown at
 * screen point mTargetScreen. Either may be null, and MapController then keeps the current one.
 */
public class MKMapStatus {
    public float mZoom;
    public int mRotate;
    public int mOverlooking;
    public GeoPoint mTargetGeo;
    public Point mTargetScreen;

    public MKMapStatus() {
    }

    public MKMapStatus(float zoom, int rotate, int overlooking, GeoPoint targetGeo, Point targetScreen) {
        mZoom = zoom;
        mRotate = rotate;
        mOverlooking = overlooking;
        mTargetGeo = targetGeo;
        mTargetScreen = targetScreen;
    }
}
