/*
 * Back handler that closes the user agreement screen, run through the ClickListener base's
 * onSingleClick callback.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class UserAgreementBackClickListener extends ClickListener {

    final UserAgreementActivity activity;

    UserAgreementBackClickListener(UserAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
