/*
 * Mirrors each edit of the day's text into tripDay.content and updates the save button and the
 * character counter.
 */
package com.cyberia.selftravel.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class TripDayEditContentWatcher implements TextWatcher {

    final TripDayEditActivity activity;

    TripDayEditContentWatcher(TripDayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.tripDay.content = s.toString();
        // Save stays enabled while the day has either an image or text, and is disabled only when
        // both are missing.
        if (activity.tripDay.image == null && TextUtils.isEmpty(activity.tripDay.content)) {
            activity.saveButton.setEnabled(false);
        } else {
            activity.saveButton.setEnabled(true);
        }
        // The counter shows, for example, 37/500 for 37 characters, and is blank for empty text.
        activity.countView.setText(s.length() == 0 ? "" : s.length() + "/500");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
