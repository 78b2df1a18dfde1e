package com.qualatra.sdk.maplayer;

import com.qualatra.sdk.mapnavictrl.Position;

/**
 * One POI of a map layer, looked up and updated by its ID.
 */
public class POI {
    public String ID;
    public String name;
    public Position pos;
}
