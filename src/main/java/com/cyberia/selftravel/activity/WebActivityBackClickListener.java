/*
 * Back handler that closes the web screen, run through the ClickListener base's onSingleClick
 * callback.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class WebActivityBackClickListener extends ClickListener {

    final WebActivity activity;

    WebActivityBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
