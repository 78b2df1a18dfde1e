/*
 * Image loader callback for the user's avatar. A finished load hands the bitmap to the activity,
 * while a failed or a cancelled load goes to the activity's avatar failure handler.
 */
package com.cyberia.selftravel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class UserProfileImageLoadingListener implements ImageLoadingListener {

    final UserProfileActivity activity;

    UserProfileImageLoadingListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The fail reason is not used; every failure is handled in the same way.
        activity.onAvatarUploadFailed();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.onAvatarBitmapLoaded(loadedImage, 150);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancellation is treated exactly like a failure, so both leave the activity in its
        // upload-failed state.
        activity.onAvatarUploadFailed();
    }
}
