/*
 * Closes the feedback screen whenever the bound view is clicked, by calling finish() on the
 * activity passed at construction.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class FeedbackBackClickListener extends ClickListener {
    FeedbackBackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final FeedbackActivity activity;
}
