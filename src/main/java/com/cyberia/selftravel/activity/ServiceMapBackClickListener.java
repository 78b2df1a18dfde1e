/*
 * Finishes the service map activity when the ClickListener base reports a single click, returning
 * to the activity beneath it in the back stack.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class ServiceMapBackClickListener extends ClickListener {

    final ServiceMapActivity activity;

    ServiceMapBackClickListener(ServiceMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
