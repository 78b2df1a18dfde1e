/*
 * Close button handler for the user profile screen; it calls finish unless ClickUtils reports the
 * tap as a fast double click, which is ignored.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.log.ClickUtils;

class UserProfileCloseClickListener implements View.OnClickListener {

    final UserProfileActivity activity;

    UserProfileCloseClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastDoubleClick()) {
            activity.finish();
        }
    }
}
