/*
 * Reads and writes one private SharedPreferences file, always through the application context, so
 * callers holding any Context share the same store. Writes use apply, which updates memory at once
 * and saves to disk in the background. A read right after a put therefore already sees the new
 * value.
 */
package com.cyberia.selftravel.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences.
 */
public class PrefUtils {
    private static final String PREFS_NAME = "selftravel_prefs";

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored string, or null when none is stored. */
    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns without waiting for the disk. Putting a null value removes the key, so
        // getString then returns null.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    /** The stored flag, false when none is stored. */
    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }
}
