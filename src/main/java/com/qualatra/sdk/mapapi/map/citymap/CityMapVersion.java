package com.qualatra.sdk.mapapi.map.citymap;

/**
 * Data version of one downloaded city.
 */
public class CityMapVersion {
    public int cityID;
    public int cityVer;
}
