package com.qualatra.sdk.mapapi.search.core;

/**
 * How bus plans are ranked. BusSearcher passes the ordinal, so the order of the constants is the
 * engine's code.
 */
public enum BusSearchSortType {
    TIME_FIRST,
    TRANSFER_FIRST,
    WALK_FIRST
}
