/*
 * Finishes the traffic activity when the ClickListener base reports a single click on the view it
 * is attached to.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class TrafficBackClickListener extends ClickListener {

    final TrafficActivity activity;

    TrafficBackClickListener(TrafficActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
