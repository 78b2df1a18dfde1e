/*
 * Back button handler that closes the scenic list screen.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.log.ClickUtils;

class CityScenicListBackClickListener implements View.OnClickListener {

    final CityScenicListActivity activity;

    CityScenicListBackClickListener(CityScenicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils reports as a fast double click is dropped, so a quick second tap
        // does not call finish again.
        if (!ClickUtils.isFastDoubleClick()) {
            activity.finish();
        }
    }
}
