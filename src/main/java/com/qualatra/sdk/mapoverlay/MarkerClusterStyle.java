package com.qualatra.sdk.mapoverlay;

import android.graphics.Bitmap;

/**
 * Look of a cluster marker: its icon and the colour and size of the count text.
 */
public class MarkerClusterStyle {
    public Bitmap icon;
    public int textColor;
    public int textSize;
}
