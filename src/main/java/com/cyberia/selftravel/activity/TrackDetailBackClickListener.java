/*
 * Finishes the track detail activity when the ClickListener base reports a single click on the
 * attached back view.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class TrackDetailBackClickListener extends ClickListener {

    final TrackDetailActivity activity;

    TrackDetailBackClickListener(TrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
