/*
 * Upload token callback for the avatar: a failure goes to the activity's upload failure handler,
 * and a token clears pendingUpload before starting the avatar upload with that token.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.app.ServerAPI;

class UserProfileTokenCallback implements ServerAPI.Upload.Token.TokenCallback {

    final UserProfileActivity activity;

    UserProfileTokenCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.onAvatarUploadFailed();
    }

    @Override
    public void onSuccess(String token) {
        activity.pendingUpload = null;
        activity.uploadAvatar(token);
    }
}
