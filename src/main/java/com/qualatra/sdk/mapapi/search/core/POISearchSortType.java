package com.qualatra.sdk.mapapi.search.core;

/**
 * What POI results are sorted by. toValue() is the code the search engine takes.
 */
public enum POISearchSortType {
    DEFAULT(0),
    DISTANCE(1);

    private final int value;

    POISearchSortType(int value) {
        this.value = value;
    }

    public int toValue() {
        return value;
    }
}
