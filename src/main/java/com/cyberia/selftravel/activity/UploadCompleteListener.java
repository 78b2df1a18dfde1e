package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.model.CompoundImage;

import java.io.File;

/**
 * Upload of one comment image. On success its URLs go into the comment and the next image is
 * uploaded with the same token.
 */
class UploadCompleteListener extends UploadChainCallBack {
    final EditMyCommentActivity activity;

    UploadCompleteListener(EditMyCommentActivity activity, String token, File file) {
        super(token, file);
        this.activity = activity;
    }

    @Override
    void onUploaded(String url) {
        CompoundImage image = new CompoundImage();
        image.largeImage = url;
        image.smallImage = ServerAPI.ImageUpload.thumbnailUrl(url);
        activity.comment.images.add(image);
        activity.uploadNextImage(token);
    }

    @Override
    void onUploadFailed() {
        activity.onPostFailure();
    }
}
