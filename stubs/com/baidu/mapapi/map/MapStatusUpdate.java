// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate: a new centre, given
// directly or as bounds.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final LatLng target;
    final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }
}
