/*
 * Closes the intro screen whenever the bound view is clicked, by calling finish() on the activity
 * passed at construction.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class IntroBackClickListener extends ClickListener {
    IntroBackClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final IntroActivity activity;
}
