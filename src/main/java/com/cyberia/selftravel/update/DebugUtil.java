package com.cyberia.selftravel.update;

import android.util.Log;

/**
 * Whether the update screens log in detail: on when the "AppUpdate" log tag is set to DEBUG
 * (adb shell setprop log.tag.AppUpdate DEBUG).
 */
public class DebugUtil {
    public static final String TAG = "AppUpdate";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
