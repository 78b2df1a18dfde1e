/*
 * Completes trip creation after the server returns a TripResult. It builds a Trip from the new id,
 * the entered title, the picked date and the current user name, returns it as a result extra and
 * closes the screen.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.Trip;
import com.cyberia.selftravel.model.TripResult;

class TripAddCreateResponseListener implements Response.Listener<TripResult> {

    final TripAddActivity activity;
    private final String title;

    TripAddCreateResponseListener(TripAddActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onResponse(TripResult response) {
        Logger.info("onResponse, response: " + response);

        // The activity's own launch Intent is reused as the result Intent, so the caller also gets
        // back every extra it passed in.
        Intent intent = activity.getIntent();

        Trip trip = new Trip();
        trip.id = response.id;
        trip.title = title;
        // The creation time is the date the user picked in calendar, not the response time; in
        // SimpleDateFormat syntax HH is the 0 to 23 hour.
        trip.createTime = DateUtils.formatMillis(activity.calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
        trip.author = UserUtils.getUserName(activity);
        intent.putExtra("extra_trip_data", trip);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
