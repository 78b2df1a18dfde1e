/*
 * Click listener for the date picker's confirm button: it writes the picker's date string into the
 * activity's timeText view, then dismisses the bottom dialog. The picker and dialog are fixed at
 * construction, so each instance serves one dialog.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.widget.BottomDialog;
import com.cyberia.selftravel.widget.SlideDatePickView;

/**
 * Confirms the open date chosen in the picker and closes the picker.
 */
class DatePickConfirmListener implements View.OnClickListener {
    final BuryCapsuleActivity activity;
    private final SlideDatePickView datePicker;
    private final BottomDialog dialog;

    DatePickConfirmListener(BuryCapsuleActivity activity, SlideDatePickView datePicker, BottomDialog dialog) {
        this.activity = activity;
        this.datePicker = datePicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.timeText.setText(datePicker.getDate());
        dialog.dismiss();
    }
}
