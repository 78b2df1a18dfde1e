/*
 * Handles a choice in the trip popup list. The first row opens the trip adding screen for a
 * result, and any other row selects the trip stored as that row's tag.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.model.Trip;

class TripDayEditTripPickListener implements ItemClickSupport.OnItemClickListener {

    final TripDayEditActivity activity;

    TripDayEditTripPickListener(TripDayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {

        // The popup is dismissed first on every pick, including the create row.
        activity.tripPopup.dismiss();

        // The first item creates a new trip
        if (position == 0) {
            Intent intent = new Intent(activity.activity, TripAddActivity.class);
            intent.putExtra("extra_post", false);
            // In entry mode 1, when a trip day exists, its time string is sent as extra_date.
            if (activity.entryMode == 1 && activity.tripDay != null) {
                intent.putExtra("extra_date", activity.tripDay.time);
            }
            // Request code 4 identifies this launch when its result comes back to the activity.
            activity.startActivityForResult(intent, 4);
        } else {
            // A row without a Trip tag is ignored, leaving the current selection unchanged.
            Trip trip = (Trip) view.getTag();
            if (trip != null) {
                activity.selectedTrip = trip;
                activity.tripSelector.setText(trip.title);
                activity.dateView.setText(trip.createTime);
                activity.tripId = trip.id;
            }
        }
    }
}
