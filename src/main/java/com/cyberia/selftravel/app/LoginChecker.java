package com.cyberia.selftravel.app;

import android.app.Activity;
import android.content.Intent;

import com.cyberia.selftravel.activity.LoginActivity;
import com.cyberia.selftravel.log.UserUtils;

/**
 * Sends a user who is not signed in to the login screen.
 */
public final class LoginChecker {

    private LoginChecker() {
    }

    /**
     * Returns true, after starting LoginActivity for result with requestCode, when no user is
     * signed in; false when one is.
     */
    public static boolean needLogin(Activity activity, int requestCode) {
        if (UserUtils.getUser(activity) != null) {
            return false;
        }
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
        return true;
    }

    public static boolean checkLogin(Activity activity, int requestCode) {
        return needLogin(activity, requestCode);
    }

    public static boolean requireLogin(Activity activity, int requestCode) {
        return needLogin(activity, requestCode);
    }
}
