// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<LatLng>();
    private int color = 0xFF000000;
    private int width = 5;

    /**
     * The points are copied, so the caller may reuse its list.
     */
    public PolylineOptions points(List<LatLng> points) {
        // Fewer than two points pass here; the Baidu SDK's points() throws
        // IllegalArgumentException for them.
        this.points = new ArrayList<LatLng>(points);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    @Override
    Overlay createOverlay() {
        Polyline polyline = new Polyline();
        polyline.points = new ArrayList<LatLng>(points);
        polyline.color = color;
        polyline.width = width;
        return polyline;
    }
}
