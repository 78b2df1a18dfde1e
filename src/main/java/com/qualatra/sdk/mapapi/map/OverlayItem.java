package com.qualatra.sdk.mapapi.map;

import android.graphics.drawable.Drawable;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * One marker of an overlay: a point, its icon and how the icon sits on the point. The anchor is a
 * fraction of the icon size measured from its top-left corner, so (0.5, 1) puts the bottom centre
 * on the point.
 */
public class OverlayItem {
    /** setAnchor(int) values: icon bottom centre on the point, or icon centre on the point. */
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_CENTER = 2;

    public GeoPoint mPoint;
    private String mTitle;
    private String mSnippet;
    private Drawable mMarker = null;
    private float mAnchorX = 0.5f;
    private float mAnchorY = 1.0f;
    private boolean mVisiable = true;
    private float mDirection = 0;

    public OverlayItem() {
    }

    public OverlayItem(GeoPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    public void setGeoPoint(GeoPoint point) {
        mPoint = point;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public Drawable getMarker() {
        return mMarker;
    }

    public void setMarker(Drawable marker) {
        mMarker = marker;
    }

    /**
     * ALIGN_CENTER centres the icon on the point; any other value puts its bottom centre there.
     */
    public void setAnchor(int align) {
        if (align == ALIGN_CENTER) {
            setAnchor(0.5f, 0.5f);
        } else {
            setAnchor(0.5f, 1.0f);
        }
    }

    public void setAnchor(float anchorX, float anchorY) {
        mAnchorX = anchorX;
        mAnchorY = anchorY;
    }

    public float getAnchorX() {
        return mAnchorX;
    }

    public float getAnchorY() {
        return mAnchorY;
    }

    public boolean getVisiable() {
        return mVisiable;
    }

    public void setVisiable(boolean visiable) {
        mVisiable = visiable;
    }

    /**
     * Icon rotation in degrees, clockwise from north.
     */
    public float getDirection() {
        return mDirection;
    }

    public void setDirection(float direction) {
        mDirection = direction;
    }
}
