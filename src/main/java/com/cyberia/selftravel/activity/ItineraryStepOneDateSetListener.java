/*
 * Date selection callback for the first itinerary editing step. It formats the chosen calendar's
 * date with DateUtils.formatDate and writes the text into the activity's start date view.
 */
package com.cyberia.selftravel.activity;

import java.util.Calendar;

import com.cyberia.selftravel.fragment.DatePickerFragment;
import com.cyberia.selftravel.log.DateUtils;

class ItineraryStepOneDateSetListener implements DatePickerFragment.OnDateSelectedListener {
    ItineraryStepOneDateSetListener(ItineraryEditStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Calendar calendar) {
        activity.startDateView.setText(DateUtils.formatDate(calendar.getTime()));
    }

    final ItineraryEditStepOneActivity activity;
}
