// Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdate: a camera change, applied by AMap.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * Bounds are centred and, when the view has a size, zoomed so they fit inside it (Web
     * Mercator, 256-pixel tiles).
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        LatLng newTarget = current.target;
        float newZoom = current.zoom;
        if (target != null) {
            newTarget = target;
        }
        if (zoom != null) {
            newZoom = zoom;
        }
        if (bounds != null) {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            newTarget = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double lngFraction = (ne.longitude - sw.longitude) / 360.0;
            double latFraction = (mercatorY(sw.latitude) - mercatorY(ne.latitude));
            int w = width - 2 * padding;
            int h = height - 2 * padding;
            if (w > 0 && h > 0 && (lngFraction > 0 || latFraction > 0)) {
                double zx = lngFraction > 0 ? log2(w / 256.0 / lngFraction) : MAX_ZOOM;
                double zy = latFraction > 0 ? log2(h / 256.0 / latFraction) : MAX_ZOOM;
                newZoom = (float) Math.min(zx, zy);
            }
        }
        newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }

    /** Mercator y of a latitude as a fraction of the world height, 0 at the top. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
