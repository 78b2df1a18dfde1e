/*
 * When the trip popup closes, resets the trip selector's check mark to the expand arrow drawable,
 * however the popup was dismissed.
 */
package com.cyberia.selftravel.activity;

import android.widget.PopupWindow;

import com.cyberia.selftravel.R;

class TripDayEditPopupDismissListener implements PopupWindow.OnDismissListener {

    final TripDayEditActivity activity;

    TripDayEditPopupDismissListener(TripDayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.tripSelector.setCheckMarkDrawable(R.drawable.ic_action_bar_arrow_expand);
    }
}
