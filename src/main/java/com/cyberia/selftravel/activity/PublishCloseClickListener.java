/*
 * Click handler for the publish screen's close control that finishes the activity, reached through
 * the onViewClick hook of the ClickListener base.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class PublishCloseClickListener extends ClickListener {
    private final PublishActivity activity;

    PublishCloseClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.finish();
    }

}
