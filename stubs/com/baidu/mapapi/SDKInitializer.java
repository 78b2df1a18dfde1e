// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer: there is no native engine to
// start, so it only logs.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {
    private static final String TAG = "SDKInitializer";

    public static void initialize(Context context) {
        Log.d(TAG, "Baidu map stand-in initialised for " + context.getPackageName());
    }
}
