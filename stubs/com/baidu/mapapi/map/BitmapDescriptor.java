// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor: an image kept as a
// resource id or a bitmap (nothing is drawn with it).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
