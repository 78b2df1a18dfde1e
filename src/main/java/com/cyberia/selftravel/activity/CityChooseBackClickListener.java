/*
 * Finishes the city choosing activity from the ClickListener onSingleClick callback. The listener
 * holds the activity it closes and does nothing else.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class CityChooseBackClickListener extends ClickListener {

    final CityChooseActivity activity;

    CityChooseBackClickListener(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
