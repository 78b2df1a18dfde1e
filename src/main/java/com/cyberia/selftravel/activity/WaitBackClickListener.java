package com.cyberia.selftravel.activity;

import android.view.View;

/**
 * Back button of the wait screen; it only closes the screen.
 */
class WaitBackClickListener implements View.OnClickListener {
    final WaitActivity activity;

    WaitBackClickListener(WaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
