package com.cyberia.selftravel.activity;

import java.io.File;

/**
 * Upload of one capsule image. On success its URL is kept for the post and the next queued image
 * is uploaded with the same token.
 */
class UploadCallback extends UploadChainCallBack {
    final BuryCapsuleActivity activity;

    UploadCallback(BuryCapsuleActivity activity, String token, File file) {
        super(token, file);
        this.activity = activity;
    }

    @Override
    void onUploaded(String url) {
        activity.uploadedUrls.add(url);
        activity.uploadImages(token);
    }

    @Override
    void onUploadFailed() {
        activity.onUploadFailed();
    }
}
