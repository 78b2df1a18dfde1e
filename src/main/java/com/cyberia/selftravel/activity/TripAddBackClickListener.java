/*
 * Finishes the trip adding activity on a single click without calling setResult, so a caller that
 * started it for a result sees it canceled.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class TripAddBackClickListener extends ClickListener {

    final TripAddActivity activity;

    TripAddBackClickListener(TripAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
