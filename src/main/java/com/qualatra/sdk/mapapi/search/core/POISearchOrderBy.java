package com.qualatra.sdk.mapapi.search.core;

/**
 * Sort direction of POI results. toValue() is the code the search engine takes.
 */
public enum POISearchOrderBy {
    ASC(0),
    DESC(1);

    private final int value;

    POISearchOrderBy(int value) {
        this.value = value;
    }

    public int toValue() {
        return value;
    }
}
