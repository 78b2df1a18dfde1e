// Stand-in for an obfuscated class of the Umeng analytics SDK (com.umeng.analytics.b), which
// callers use for events: it only writes a log line.
package com.umeng.analytics;

import android.content.Context;

public class b {

    public static void b(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
