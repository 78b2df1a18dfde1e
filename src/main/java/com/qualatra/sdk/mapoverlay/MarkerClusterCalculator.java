package com.qualatra.sdk.mapoverlay;

/**
 * Chooses the style and text of a cluster; numStyles is the number of styles to choose from.
 */
public interface MarkerClusterCalculator {
    ClusterIconInfo calculate(MarkerCluster cluster, int numStyles);
}
