/*
 * Collects a walking path's coordinates once, at construction, turning each search-service point
 * into a map LatLng, and draws nothing until addToMap. addToMap puts the line and two markers on
 * the map, and removeFromMap takes them off again. zoomToSpan fits the camera to the same points.
 */
package com.cyberia.selftravel.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.cyberia.selftravel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route on the map: one line from the start through every step's points to the
 * end, with a start marker and an end marker.
 */
public class WalkRouteOverlay {

    private final Context context;
    private final AMap aMap;
    /**
     * Always holds at least two points, start first and end last, which addToMap reads for the
     * markers.
     */
    private final List<LatLng> points = new ArrayList<LatLng>();
    private final List<Marker> markers = new ArrayList<Marker>();
    private Polyline polyline;
    /**
     * Starts as the map_route_color resource until setRouteStyle changes it.
     */
    private int routeColor;
    private float routeWidth = 10f;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.routeColor = context.getResources().getColor(R.color.map_route_color);
        points.add(toLatLng(start));
        // Each step's points are appended in order between start and end; two steps of 3 and 4
        // points give 9 points in all.
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(toLatLng(point));
            }
        }
        points.add(toLatLng(end));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** Colour and width of the route line; takes effect on the next addToMap. */
    public void setRouteStyle(int color, float width) {
        this.routeColor = color;
        this.routeWidth = width;
    }

    public void addToMap() {
        // The line is stored, and the markers listed below, so removeFromMap can take them off
        // later.
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).color(routeColor).width(routeWidth));
        markers.add(aMap.addMarker(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tracks_start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tracks_end))));
    }

    public void removeFromMap() {
        // The null check lets removeFromMap run before addToMap, or twice in a row.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /** Moves the camera so the whole route is in view. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // 40dp of margin around the route, so the end markers do not sit on the screen edge.
        int padding = (int) (40 * context.getResources().getDisplayMetrics().density);
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }
}
