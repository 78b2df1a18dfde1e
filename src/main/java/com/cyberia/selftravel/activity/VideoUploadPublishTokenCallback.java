/*
 * Token callback for the publish step: a token is passed to publishVideo, and a failure ends the
 * publish through onPublishFailed.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.app.ServerAPI;

class VideoUploadPublishTokenCallback implements ServerAPI.Upload.Token.TokenCallback {

    final VideoUploadActivity activity;

    VideoUploadPublishTokenCallback(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.onPublishFailed();
    }

    @Override
    public void onSuccess(String token) {
        activity.publishVideo(token);
    }
}
