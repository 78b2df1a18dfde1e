// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiResult.
package com.amap.api.services.poisearch;

import java.util.ArrayList;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();

    PoiResult(PoiSearch.Query query) {
        this.query = query;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
