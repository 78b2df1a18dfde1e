/*
 * Back handler that closes the trip detail edit screen, run through the ClickListener base's
 * onSingleClick callback.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class TripDetailEditBackClickListener extends ClickListener {

    final TripDetailEditActivity activity;

    TripDetailEditBackClickListener(TripDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
