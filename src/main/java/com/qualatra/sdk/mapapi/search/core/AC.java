package com.qualatra.sdk.mapapi.search.core;

import java.io.Serializable;
import java.util.List;

/**
 * Address components of a reverse geocoding result.
 */
public class AC implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<AddressComponent> coms;
}
