/*
 * Closes the settings screen on a back click. It implements View.OnClickListener directly and
 * drops any click that ClickUtils.isFastClick reports as too fast.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.log.ClickUtils;

class SettingsBackClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        activity.finish();
    }
}
