package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/**
 * Vehicle of a bus plan step: its type code and name (bus, subway...).
 */
public class VehicleType implements Serializable {

    private static final long serialVersionUID = 1L;

    public int type;
    public String name;
}
