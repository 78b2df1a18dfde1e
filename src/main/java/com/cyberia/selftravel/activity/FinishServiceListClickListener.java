/*
 * Finishes the service list activity it was built with whenever the ClickListener base reports a
 * single click on the attached view.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class FinishServiceListClickListener extends ClickListener {

    final ServiceListActivity activity;

    FinishServiceListClickListener(ServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
