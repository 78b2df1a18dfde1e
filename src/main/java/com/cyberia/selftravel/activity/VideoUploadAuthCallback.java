/*
 * Upload token callback for the video screen: a token is passed to uploadWithToken, and a failure
 * to get one ends the publish through onPublishFailed.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.app.ServerAPI;

class VideoUploadAuthCallback implements ServerAPI.Upload.Token.TokenCallback {

    final VideoUploadActivity activity;

    VideoUploadAuthCallback(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.onPublishFailed();
    }

    @Override
    public void onSuccess(String token) {
        activity.uploadWithToken(token);
    }
}
