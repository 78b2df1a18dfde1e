/*
 * Closes the scenic spots map screen through the onViewClick hook of the ClickListener base.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class ScenicSpotsMapCloseClickListener extends ClickListener {
    private final ScenicSpotsMapActivity activity;

    ScenicSpotsMapCloseClickListener(ScenicSpotsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.finish();
    }

}
