package com.qualatra.sdk.mapapi.map;

/**
 * Drag of a marker on an overlay that supports dragging: a long press starts it, moving the finger
 * drags it and lifting ends it.
 */
public interface MKMarkerDragListener {
    void onMarkerDragStart(OverlayItem item);

    void onMarkerDrag(OverlayItem item);

    void onMarkerDragEnd(OverlayItem item);
}
