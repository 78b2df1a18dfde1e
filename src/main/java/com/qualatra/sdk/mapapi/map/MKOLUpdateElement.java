package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * Download state of one offline city map.
 */
public class MKOLUpdateElement {
    /** status values */
    public static final int UNDEFINED = 0;
    public static final int DOWNLOADING = 1;
    public static final int WAITING = 2;
    public static final int SUSPENDED = 3;
    public static final int FINISHED = 4;
    public static final int eOLDSNetError = 5;

    public int cityID;
    public String cityName;
    public GeoPoint geoPt;
    public int ratio;           // percent downloaded
    public double serversize;   // size of the data package in MB
    public boolean update;      // a newer version is available
    public boolean isProvince;
    public int status = UNDEFINED;
}
