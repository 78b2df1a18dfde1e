// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiDetailSearchOption.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
    String poiUid;

    public PoiDetailSearchOption poiUid(String uid) {
        this.poiUid = uid;
        return this;
    }
}
