/*
 * Receives a SplashAd from a Volley request and logs its string form at debug level. It then
 * passes the same object unchanged to the splash activity's cacheSplash method.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.SplashAd;

class SplashResponseListener implements Response.Listener<SplashAd> {

    final SplashActivity activity;

    SplashResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(SplashAd response) {
        Logger.debug("onResponse, Splash=%s", response);
        activity.cacheSplash(response);
    }
}
