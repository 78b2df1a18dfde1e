/*
 * Keeps one process-wide wake lock in a static field, created on first use and reused afterwards.
 */
package com.qualatra.sdk.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen lit during navigation (needs the WAKE_LOCK permission).
 */
public class Utils {

    private static PowerManager.WakeLock mWakeLock = null;

    /**
     * Acquiring while already held does nothing.
     */
    @SuppressWarnings("deprecation")
    public static void acquireWakeLock(Context context) {
        // Later calls reuse this lock even when given a different context.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "navinfoMapSDK:backlight");
        }
        // The isHeld check keeps a reference-counted lock from being acquired twice and then
        // needing two releases.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    public static void releaseWakeLock() {
        // Releasing before any acquire, or twice, does nothing.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }
}
