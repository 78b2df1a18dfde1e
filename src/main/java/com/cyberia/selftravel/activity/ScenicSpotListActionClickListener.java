/*
 * Click handler on the scenic spot list screen that opens the activity's service dialog through
 * showServiceDialog, dispatched by the ClickListener base.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class ScenicSpotListActionClickListener extends ClickListener {
    private final ScenicSpotListActivity activity;

    ScenicSpotListActionClickListener(ScenicSpotListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onViewClick(View view) {
        this.activity.showServiceDialog();
    }

}
