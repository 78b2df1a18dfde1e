package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/**
 * Type flag of a POI: its code and name.
 */
public class POIType implements Serializable {

    private static final long serialVersionUID = 1L;

    public String code;
    public String name;
}
