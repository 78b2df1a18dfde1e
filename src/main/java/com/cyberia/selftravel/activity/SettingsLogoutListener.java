/*
 * Handles the logout confirmation dialog. A positive answer records an analytics event and then
 * runs the settings activity's onLogoutSuccess, while a negative answer does nothing.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.widget.ConfirmDialog;

class SettingsLogoutListener implements ConfirmDialog.ConfirmListener {

    final SettingsActivity activity;

    SettingsLogoutListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        com.umeng.analytics.MobclickAgent.onEvent(activity.activity, "v1_settings_logout");
        activity.onLogoutSuccess();
    }

    @Override
    public void onNegative() {

    }
}
