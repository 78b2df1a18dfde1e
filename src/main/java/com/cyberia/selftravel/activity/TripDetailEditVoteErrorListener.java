/*
 * Volley error callback for voting on a trip; after logging the error it sets the activity's
 * praise view enabled again.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class TripDetailEditVoteErrorListener implements Response.ErrorListener {

    final TripDetailEditActivity activity;

    TripDetailEditVoteErrorListener(TripDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "Error voteComment: %s", error);
        // Re enable button so the vote can be retried
        activity.praiseView.setEnabled(true);
        activity.praiseView.setEnabled(true);
    }
}
