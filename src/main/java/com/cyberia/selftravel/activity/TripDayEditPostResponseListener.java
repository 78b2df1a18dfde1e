/*
 * Handles a successful trip day post by logging it and calling the activity's onPostSuccess. The
 * FeedbackResult body is not read, so any success response counts.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.FeedbackResult;

class TripDayEditPostResponseListener implements Response.Listener<FeedbackResult> {

    final TripDayEditActivity activity;

    TripDayEditPostResponseListener(TripDayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FeedbackResult response) {
        Logger.debug("New trip day posted");
        activity.onPostSuccess();
    }
}
