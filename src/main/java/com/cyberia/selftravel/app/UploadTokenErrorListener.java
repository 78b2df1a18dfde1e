/*
 * Error listener for the upload-token request: it logs the Volley error and calls the callback's
 * onFailure, passing no error details to it.
 */
package com.cyberia.selftravel.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class UploadTokenErrorListener implements Response.ErrorListener {
    private final ServerAPI.UploadApi.TokenApi.TokenCallback callback;

    UploadTokenErrorListener(ServerAPI.UploadApi.TokenApi.TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "Error getting upload token");
        callback.onFailure();
    }
}
