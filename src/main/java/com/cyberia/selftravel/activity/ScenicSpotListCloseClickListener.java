/*
 * Closes the scenic spot list screen when its close view is clicked, through the onViewClick hook
 * of the ClickListener base.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class ScenicSpotListCloseClickListener extends ClickListener {
    private final ScenicSpotListActivity activity;

    ScenicSpotListCloseClickListener(ScenicSpotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.finish();
    }

}
