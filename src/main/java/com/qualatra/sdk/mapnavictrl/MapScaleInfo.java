package com.qualatra.sdk.mapnavictrl;

/**
 * Scale bar state: scalePixels on screen stand for scaleMeters. scaleid is the current level out
 * of scalecount.
 */
public class MapScaleInfo {
    public int scaleMeters;
    public int scalePixels;
    public int scaleid;
    public int scalecount;
}
