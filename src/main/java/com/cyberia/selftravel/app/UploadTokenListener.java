/*
 * Success listener for the upload-token request: a non-empty token is saved in preferences under
 * the key given at construction and then passed to onSuccess. Otherwise onFailure is called and
 * nothing is saved.
 */
package com.cyberia.selftravel.app;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.model.UploadToken;

class UploadTokenListener implements Response.Listener<UploadToken> {
    private final Context context;
    private final String key;
    private final ServerAPI.UploadApi.TokenApi.TokenCallback callback;

    UploadTokenListener(Context context, String key,
                        ServerAPI.UploadApi.TokenApi.TokenCallback callback) {
        this.context = context;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onResponse(UploadToken token) {
        Logger.d("Successfully get upload token: %s", token.token);
        // TextUtils.isEmpty is true for both null and "", so either case goes to the failure
        // branch.
        if (!TextUtils.isEmpty(token.token)) {
            PrefUtils.saveString(context, key, token.token);
            callback.onSuccess(token.token);
        } else {
            callback.onFailure();
        }
    }
}
