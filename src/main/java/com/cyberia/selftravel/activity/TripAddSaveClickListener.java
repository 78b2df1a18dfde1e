/*
 * A single click opens the trip date picker through the activity's showDatePicker. This listener
 * itself submits and stores nothing.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class TripAddSaveClickListener extends ClickListener {

    final TripAddActivity activity;

    TripAddSaveClickListener(TripAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.showDatePicker();
    }
}
