/*
 * Reads the release info that AppInfoSuccessListener stored as JSON under KEY_UPDATE when the user
 * confirms the dialog. It parses that JSON with Gson and starts AppUpdateAct with its description
 * and URL, marked as an optional update. Cancelling does nothing.
 */
package com.cyberia.selftravel.app;

import android.content.Intent;
import android.text.TextUtils;

import com.cyberia.selftravel.activity.AppUpdateAct;
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.model.AppInfo;
import com.cyberia.selftravel.widget.ConfirmDialog;
import com.google.gson.Gson;

/**
 * Confirming opens the update screen for the release AppInfoSuccessListener kept.
 */
class UpdateDialogListener implements ConfirmDialog.ConfirmListener {
    private final TravelApp app;

    UpdateDialogListener(TravelApp app) {
        this.app = app;
    }

    @Override
    public void onConfirm() {
        String json = PrefUtils.getString(app, AppInfoSuccessListener.KEY_UPDATE);
        // With nothing stored, confirming does nothing rather than opening an empty update screen.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        AppInfo info = new Gson().fromJson(json, AppInfo.class);
        Intent intent = new Intent(app, AppUpdateAct.class);
        intent.putExtra("content", info.description);
        intent.putExtra("url", info.url);
        // "2" would be a forced update, which only offers to quit.
        intent.putExtra("update_type", "1");
        // NEW_TASK lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
