/*
 * Click listener whose onClick does nothing on purpose; it only keeps a reference to the first
 * itinerary editing step activity it was built for.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class ItineraryStepOneNoOpClickListener extends ClickListener {

    ItineraryStepOneNoOpClickListener(ItineraryEditStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // NO-OP
    }

    final ItineraryEditStepOneActivity activity;
}
