/*
 * Receives the result of an upload token request for CommentEditActivity. On success it clears the
 * pending request and starts uploading images with the token, and on failure it ends the post
 * through onPostFailed.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.app.ServerAPI;

class CommentImageUploadCallback implements ServerAPI.ImageUpload.TokenRequest.Callback {
    final CommentEditActivity activity;

    CommentImageUploadCallback(CommentEditActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onTokenReceived(String token) {
        this.activity.tokenRequest = null;
        this.activity.uploadImages(token);
    }

    @Override
    public void onFailure() {
        this.activity.onPostFailed();
    }
}
