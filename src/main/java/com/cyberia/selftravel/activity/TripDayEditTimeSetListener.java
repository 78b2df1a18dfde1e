/*
 * Applies a date chosen in the picker to the trip day editor. It updates the visible date and,
 * when a trip day exists, that day's stored time.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.fragment.DatePickerFragment;
import com.cyberia.selftravel.log.DateUtils;

import java.util.Calendar;

class TripDayEditTimeSetListener implements DatePickerFragment.OnDateSelectedListener {

    final TripDayEditActivity activity;

    TripDayEditTimeSetListener(TripDayEditActivity activity) {
        this.activity = activity;
    }

    /**
     * The view shows the time in activity.dateFormat, while tripDay stores a fixed "yyyy-MM-dd
     * HH:mm:ss" string.
     */
    @Override
    public void onDateSelected(Calendar date) {
        String time = DateUtils.formatMillis(date.getTimeInMillis(), activity.dateFormat);
        activity.dateView.setText(time);
        // With no tripDay, only the view changes, so the chosen time is not kept in the model.
        if (activity.tripDay != null) {
            activity.tripDay.time = DateUtils.formatMillis(date.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
        }
    }
}
