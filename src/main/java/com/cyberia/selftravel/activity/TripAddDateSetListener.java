/*
 * Stores the date chosen in the picker as the activity's calendar and shows it, formatted, in the
 * start date view. The create response listener later formats that calendar as the trip's
 * createTime.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.fragment.DatePickerFragment;

import java.util.Calendar;

class TripAddDateSetListener implements DatePickerFragment.OnDateSelectedListener {

    final TripAddActivity activity;

    TripAddDateSetListener(TripAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Calendar date) {
        activity.calendar = date;
        activity.startDateView.setText(DateUtils.formatDate(activity.calendar.getTime()));
    }
}
