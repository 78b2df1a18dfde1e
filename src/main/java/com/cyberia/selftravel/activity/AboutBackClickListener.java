/*
 * Closes the About screen whenever the bound view is clicked, by calling finish() on the activity
 * passed in at construction.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class AboutBackClickListener extends ClickListener {
    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final AboutActivity activity;
}
