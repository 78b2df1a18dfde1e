/*
 * Handles a failed trip creation request by logging the Volley error and passing it to
 * UserUtils.handleRequestError with the activity. Nothing here finishes the screen, so it stays
 * open.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;

class TripAddErrorListener implements Response.ErrorListener {

    final TripAddActivity activity;

    TripAddErrorListener(TripAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "onErrorResponse");
        UserUtils.handleRequestError(activity.activity, error);
    }
}
