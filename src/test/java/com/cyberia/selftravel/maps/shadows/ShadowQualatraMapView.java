package com.cyberia.selftravel.maps.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.PixelFormat;
import android.view.SurfaceView;
import android.view.View;

import com.qualatra.sdk.mapapi.map.MapView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stands in, under Robolectric, for the window system's surface of the map SDK's MapView
 * (com.qualatra.sdk.mapapi.map.MapView): Robolectric gives a SurfaceView no surface, so the map
 * would never start. After each layout with a new size, the map's surface views are told that
 * their surface has that size, as the window system does once the view is laid out.
 */
@Implements(MapView.class)
public class ShadowQualatraMapView extends ShadowViewGroup {

    @RealObject
    private MapView realView;
    private int surfaceWidth;
    private int surfaceHeight;

    @Implementation
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        reflector(MapViewReflector.class, realView).onLayout(changed, l, t, r, b);
        int width = r - l;
        int height = b - t;
        if (width <= 0 || height <= 0 || (width == surfaceWidth && height == surfaceHeight)) {
            return;
        }
        surfaceWidth = width;
        surfaceHeight = height;
        for (int i = 0; i < realView.getChildCount(); i++) {
            View child = realView.getChildAt(i);
            if (child instanceof SurfaceView) {
                ShadowSurfaceView surface = Shadow.extract(child);
                surface.getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
            }
        }
    }

    @ForType(MapView.class)
    interface MapViewReflector {
        @Direct
        void onLayout(boolean changed, int l, int t, int r, int b);
    }
}
