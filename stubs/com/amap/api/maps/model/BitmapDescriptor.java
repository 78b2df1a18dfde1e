// Stand-in for the AMap SDK's com.amap.api.maps.model.BitmapDescriptor: a marker image, kept as a
// resource id or a bitmap (nothing is drawn with it).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
