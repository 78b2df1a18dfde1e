/*
 * Logs the Volley error from the user request with Logger.error; no retry is made and no state or
 * screen is touched.
 */
package com.cyberia.selftravel.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

/**
 * A failed refresh keeps the local user.
 */
class UserLoadErrorListener implements Response.ErrorListener {
    private final TravelApp app;

    UserLoadErrorListener(TravelApp app) {
        this.app = app;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error loading user");
    }
}
