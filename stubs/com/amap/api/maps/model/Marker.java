// Stand-in for the AMap SDK's com.amap.api.maps.model.Marker: a marker on the map's list, carrying
// what its options set.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private final String title;
    private final String snippet;
    private ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
    private float anchorU;
    private float anchorV;
    private boolean visible = true;
    private boolean infoWindowShown;
    private float rotateAngle;
    private Object object;

    /**
     * owner is the map's marker list; remove() takes the marker off it.
     */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        if (options.icon != null) {
            icons.add(options.icon);
        }
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setIcon(BitmapDescriptor icon) {
        icons = new ArrayList<BitmapDescriptor>();
        icons.add(icon);
    }

    /**
     * More than one icon makes an animated marker.
     */
    public void setIcons(ArrayList<BitmapDescriptor> icons) {
        this.icons = new ArrayList<BitmapDescriptor>(icons);
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    /**
     * In this stub setVisible, setAnchor and hideInfoWindow only store fields and nothing is
     * drawn, while AMap's Marker updates the marker on the map.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    /** Degrees, counter-clockwise. */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void remove() {
        owner.remove(this);
    }
}
