package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/**
 * Administrative region of a place: region code and the province, city and district names.
 */
public class AdminRegion implements Serializable {

    private static final long serialVersionUID = 1L;

    public String code;
    public String province;
    public String city;
    public String district;
}
