/*
 * Calls the trip adding activity's submitTrip on each single click that the ClickListener base
 * delivers.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class TripAddSubmitClickListener extends ClickListener {

    final TripAddActivity activity;

    TripAddSubmitClickListener(TripAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.submitTrip();
    }
}
