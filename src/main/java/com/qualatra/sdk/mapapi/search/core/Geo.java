package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/**
 * Point of a POI as WKT text, e.g. "POINT(116.39 39.91)": longitude first, in degrees.
 */
public class Geo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String value;
}
