/*
 * Logs a failed Volley request issued by the splash screen, tagged onErrorResponse. No retry, user
 * message or activity state change follows from here.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class SplashRequestErrorListener implements Response.ErrorListener {

    final SplashActivity activity;

    SplashRequestErrorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "onErrorResponse");
    }
}
