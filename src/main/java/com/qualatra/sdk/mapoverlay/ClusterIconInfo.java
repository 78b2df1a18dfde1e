package com.qualatra.sdk.mapoverlay;

/**
 * How one cluster is drawn: the index into MarkerClusterOption.styles and the text shown on it.
 */
public class ClusterIconInfo {
    public int index;
    public String text;
}
