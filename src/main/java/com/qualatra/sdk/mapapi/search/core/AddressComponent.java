package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;

/**
 * One part of a geocoded address (province, city, road, house number...): its type and text.
 */
public class AddressComponent implements Serializable {

    private static final long serialVersionUID = 1L;

    public String type;
    public String name;
}
