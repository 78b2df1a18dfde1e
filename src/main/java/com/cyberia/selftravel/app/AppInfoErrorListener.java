/*
 * Logs the Volley error of a failed version check and takes no other action.
 */
package com.cyberia.selftravel.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

/**
 * Without an answer no update is offered.
 */
class AppInfoErrorListener implements Response.ErrorListener {
    private final TravelApp app;

    AppInfoErrorListener(TravelApp app) {
        this.app = app;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing is retried or stored.
        Logger.error(error, "Error checking for a newer version");
    }
}
