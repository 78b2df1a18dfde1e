package com.qualatra.sdk.mapoverlay;

import com.qualatra.sdk.mapnavictrl.Position;

/**
 * A group of markers drawn as one: its centre, how many markers it holds and their hash codes
 * (the ids of the OverlayItems).
 */
public class MarkerCluster {
    public Position posCenter;
    public int count;
    public int[] itemHashCodes;
}
