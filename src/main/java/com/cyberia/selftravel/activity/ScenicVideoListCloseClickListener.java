/*
 * Closes the scenic video list screen on click, except when ClickUtils reports the tap as a fast
 * repeated click.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.log.ClickUtils;

class ScenicVideoListCloseClickListener implements View.OnClickListener {
    private final ScenicVideoListActivity activity;

    ScenicVideoListCloseClickListener(ScenicVideoListActivity activity) {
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
