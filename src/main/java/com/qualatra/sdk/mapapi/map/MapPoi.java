package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * A point of interest of the base map, passed to MKMapViewListener.onClickMapPoi.
 */
public class MapPoi {
    public String strText;
    public GeoPoint geoPt;
}
