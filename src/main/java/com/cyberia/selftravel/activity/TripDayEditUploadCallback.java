/*
 * Reacts to a failed upload token request. A plain failure runs onUploadFailed, while an error
 * message first clears pendingUpload and then passes the message to handleUploadError.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.app.ServerAPI;

class TripDayEditUploadCallback implements ServerAPI.UploadApi.TokenApi.TokenCallback {

    final TripDayEditActivity activity;

    TripDayEditUploadCallback(TripDayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenFailed() {
        activity.onUploadFailed();
    }

    @Override
    public void onTokenError(String error) {
        activity.pendingUpload = null;
        activity.handleUploadError(error);
    }
}
