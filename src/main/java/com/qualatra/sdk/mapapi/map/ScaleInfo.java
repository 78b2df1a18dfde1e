package com.qualatra.sdk.mapapi.map;

/**
 * Scale bar state returned by MapView.getScaleInfo: scalePixels on screen stand for scaleMeters.
 */
public class ScaleInfo {
    public int scaleMeters;
    public int scalePixels;
    public int scaleid;
    public int scalecount;
}
