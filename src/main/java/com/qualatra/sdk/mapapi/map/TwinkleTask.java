/*
 * Runs on the Timer thread at each tick. While the overlay is visible it flips twinkleState and
 * posts message 1 or 2, so the handler alternates marker and highlight on the main thread.
 */
package com.qualatra.sdk.mapapi.map;

import java.util.TimerTask;

class TwinkleTask extends TimerTask {
    final MyLocationOverlay overlay;

    TwinkleTask(MyLocationOverlay overlayout) {
        super();
        overlay = overlayout;
    }

    @Override
    public void run() {
        if (overlay.mVisibility) {
            if (overlay.twinkleState) {
                overlay.twinkleState = false;
                overlay.mHandler.sendEmptyMessage(2);
            } else {
                overlay.twinkleState = true;
                overlay.mHandler.sendEmptyMessage(1);
            }
        }
    }
}
