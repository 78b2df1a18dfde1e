/*
 * Click handler whose only action is asking the first itinerary editing step to show its date
 * picker; nothing is saved here.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class ItineraryStepOneSaveClickListener extends ClickListener {

    ItineraryStepOneSaveClickListener(ItineraryEditStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDatePicker();
    }

    final ItineraryEditStepOneActivity activity;
}
