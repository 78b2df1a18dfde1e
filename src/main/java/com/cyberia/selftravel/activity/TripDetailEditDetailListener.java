/*
 * Volley success callback that fills the trip detail screen: it stores the title as the trip name,
 * gives the detail to the adapter with a hider for the loading indicator, and sets the praise and
 * comment counts.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.TripDetail;

class TripDetailEditDetailListener implements Response.Listener<TripDetail> {

    final TripDetailEditActivity activity;

    TripDetailEditDetailListener(TripDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(TripDetail response) {
        Logger.d("onResponse, TripDetail=%s", response);
        activity.tripName = response.title;
        activity.tripAdapter.setTripDetail(response, new TripDetailEditProgressHider(this));
        activity.praiseView.setText(String.valueOf(response.voteCount));
        // The praise view is enabled only while isVoted is false.
        activity.praiseView.setEnabled(!response.isVoted);
        activity.commentView.setText(String.valueOf(response.commentCount));
    }
}
