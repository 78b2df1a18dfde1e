package com.cyberia.selftravel.app;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.model.AppInfo;
import com.google.gson.Gson;

/**
 * A release newer than the installed one is kept for the update screen and offered in a dialog.
 */
class AppInfoSuccessListener implements Response.Listener<AppInfo> {
    static final String KEY_UPDATE = "key_app_update";

    private final TravelApp app;

    AppInfoSuccessListener(TravelApp app) {
        this.app = app;
    }

    @Override
    public void onResponse(AppInfo info) {
        Logger.debug("Latest app version: %s", info);
        if (info != null && info.versionCode > app.getVersionCode()) {
            PrefUtils.putString(app, KEY_UPDATE, new Gson().toJson(info));
            app.showUpdateDialog(info.description);
        }
    }
}
