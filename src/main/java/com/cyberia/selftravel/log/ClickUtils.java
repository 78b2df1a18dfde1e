package com.cyberia.selftravel.log;

import android.os.SystemClock;

/**
 * Guards against a second tap arriving before the first one has been handled.
 */
public class ClickUtils {
    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static long lastClickTime = -MIN_CLICK_INTERVAL_MS;

    /** True when the previous click was less than 500 ms ago; the click is then to be ignored. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now >= lastClickTime && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }
}
