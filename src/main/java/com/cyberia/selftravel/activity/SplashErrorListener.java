/*
 * Logs a failed Volley request from the splash screen under the message onErrorResponse. It
 * changes no activity state and shows nothing to the user.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class SplashErrorListener implements Response.ErrorListener {

    final SplashActivity activity;

    SplashErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "onErrorResponse");
    }
}
