// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent. Analytics are not
// rebuilt: each call only writes a log line.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " label " + label);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    /**
     * The flag changes nothing here, while Umeng's setDebugMode turns the SDK's own debug logging
     * on or off.
     */
    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "debug log " + (debug ? "on" : "off"));
    }
}
