/*
 * Closes the itinerary list screen whenever the bound view is clicked, by calling finish() on the
 * activity passed at construction.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class ItineraryListBackClickListener extends ClickListener {
    ItineraryListBackClickListener(ItineraryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final ItineraryListActivity activity;
}
