/*
 * Each of the three methods returns LoginChecker.needLogin's answer for the same activity and
 * request code, so they behave alike.
 */
package com.cyberia.selftravel.app;

import android.app.Activity;

/**
 * Stops an action that needs a signed-in user; see LoginChecker.needLogin.
 */
public final class ActionGuard {

    private ActionGuard() {
    }

    public static boolean needsLogin(Activity activity, int requestCode) {
        return LoginChecker.needLogin(activity, requestCode);
    }

    public static boolean isBlocked(Activity activity, int requestCode) {
        return LoginChecker.needLogin(activity, requestCode);
    }

    public static boolean intercept(Activity activity, int requestCode) {
        return LoginChecker.needLogin(activity, requestCode);
    }
}
