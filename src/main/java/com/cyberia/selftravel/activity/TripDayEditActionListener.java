/*
 * Confirm dialog listener for the trip day editor. The negative button calls saveDay, while the
 * positive button does nothing.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.widget.ConfirmDialog;

class TripDayEditActionListener implements ConfirmDialog.ConfirmListener {

    final TripDayEditActivity activity;

    TripDayEditActionListener(TripDayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        activity.saveDay();
    }
}
