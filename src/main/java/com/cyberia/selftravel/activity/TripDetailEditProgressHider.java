/*
 * Progress callback given to the trip detail adapter; when the adapter calls onHide, it hides the
 * activity's loading indicator, reached through the detail listener's activity reference.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.adapter.TripDetailAdapter;

class TripDetailEditProgressHider implements TripDetailAdapter.ProgressListener {

    final TripDetailEditDetailListener listener;

    TripDetailEditProgressHider(TripDetailEditDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHide() {
        listener.activity.loadingProgress.setVisibility(View.GONE);
    }
}
