/*
 * Handles a failed trip day post by logging the Volley error and then running the activity's
 * onUploadFailed. The upload callbacks use the same failure path.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class TripDayEditPostErrorListener implements Response.ErrorListener {

    final TripDayEditActivity activity;

    TripDayEditPostErrorListener(TripDayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error post new trip day, error=%s", error);
        activity.onUploadFailed();
    }
}
