package com.cyberia.selftravel.util;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;

/**
 * ValidationUtils under the names the shop screens use.
 */
public class AppUtils extends ValidationUtils {

    public static float formatPrice(float price) {
        return round(price);
    }

    public static void showVolleyError(Context context, VolleyError error) {
        showError(context, error);
    }

    /** True when the action needs a login first; the login screen is then opened for requestCode. */
    public static boolean isActionBlocked(Activity activity, int requestCode) {
        return needsLogin(activity, requestCode);
    }
}
