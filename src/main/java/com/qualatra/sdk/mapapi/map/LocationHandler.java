/*
 * Applies blink steps on the main looper. Message 1 shows the position marker if the overlay is
 * visible and hides the highlight, message 2 does the reverse, and any other code changes no
 * visibility. Items are pushed to the map only once a location fix exists.
 */
package com.qualatra.sdk.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LocationHandler extends Handler {
    final MyLocationOverlay overlay;

    LocationHandler(MyLocationOverlay outverlay, Looper mainLooper) {
        super(mainLooper);
        overlay = outverlay;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
        	overlay.mMyLocItem.setVisiable(overlay.mVisibility);
        	overlay.mHighlightItem.setVisiable(false);
            break;

        case 2:
        	overlay.mMyLocItem.setVisiable(false);
        	overlay.mHighlightItem.setVisiable(overlay.mVisibility);
            break;
        }
        if (overlay.mLocationData != null) {
        	overlay.UpdateItem(overlay.mMyLocItem);
        	overlay.UpdateItem(overlay.mHighlightItem);
        }
    }
}
