// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap. Nothing is rendered: overlays,
// the heat map, the info window, the user's location and the map centre are kept in plain fields.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final List<Overlay> overlays = new ArrayList<Overlay>();
    /** The SDK opens on Beijing. */
    LatLng target = new LatLng(39.914935, 116.403119);
    LatLngBounds visibleBounds;
    HeatMap heatMap;
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationConfiguration myLocationConfiguration;
    MyLocationData myLocationData;
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.attach(overlays);
        return overlay;
    }

    public void addHeatMap(HeatMap heatMap) {
        this.heatMap = heatMap;
    }

    /** Not in the SDK: the heat map shown, for looking at what the map shows. */
    public HeatMap getHeatMap() {
        return heatMap;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void clear() {
        overlays.clear();
        heatMap = null;
        infoWindow = null;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.bounds != null) {
            visibleBounds = update.bounds;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    /** The markers on the map whose position lies in the bounds. */
    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> inside = new ArrayList<Marker>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                LatLng p = ((Marker) overlay).getPosition();
                if (p != null && p.latitude >= bounds.southwest.latitude && p.latitude <= bounds.northeast.latitude
                        && p.longitude >= bounds.southwest.longitude && p.longitude <= bounds.northeast.longitude) {
                    inside.add((Marker) overlay);
                }
            }
        }
        return inside;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
