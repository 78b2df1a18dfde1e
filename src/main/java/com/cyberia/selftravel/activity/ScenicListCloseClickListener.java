/*
 * Closes the scenic list screen on click, but ignores the tap when ClickUtils reports a fast
 * repeated click, so a double tap does not act twice.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.log.ClickUtils;

class ScenicListCloseClickListener implements View.OnClickListener {
    private final ScenicListActivity activity;

    ScenicListCloseClickListener(ScenicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        activity.finish();
    }

}
