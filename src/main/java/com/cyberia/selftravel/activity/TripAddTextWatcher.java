/*
 * Keeps the next button enabled exactly while the name field holds text, rechecking on every
 * change.
 */
package com.cyberia.selftravel.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class TripAddTextWatcher implements TextWatcher {

    final TripAddActivity activity;

    TripAddTextWatcher(TripAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace counts as text here, because TextUtils.isEmpty does not trim. A name of only
        // spaces still enables the button.
        if (!TextUtils.isEmpty(activity.nameEdit.getText())) {
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
