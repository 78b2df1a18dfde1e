package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/**
 * Kind of a POI: its category code and name.
 */
public class Kind implements Serializable {

    private static final long serialVersionUID = 1L;

    public String code;
    public String name;
}
