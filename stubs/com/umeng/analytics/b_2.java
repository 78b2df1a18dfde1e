// Stand-in for an obfuscated class of the Umeng analytics SDK (named b_2 in the decompiled
// callers): b records an event (with or without a label) and e switches the SDK's debug log; both
// only write a log line.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class b_2 {

    public static void b(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** An event with a label. */
    public static void b(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void e(boolean debug) {
        Log.d(MobclickAgent.TAG, "debug log " + (debug ? "on" : "off"));
    }
}
