/*
 * Single-click listener for the track detail screen. Its onSingleClick takes no action, so the
 * attached view does nothing when clicked.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class TrackDetailNoOpClickListener extends ClickListener {

    final TrackDetailActivity activity;

    TrackDetailNoOpClickListener(TrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
    }
}
