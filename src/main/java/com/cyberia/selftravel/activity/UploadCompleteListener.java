package com.cyberia.selftravel.activity;

import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.UploadCallRet;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.CompoundImage;

import java.io.File;

/**
 * Upload of one comment image. On success its URLs go into the comment and the next image is
 * uploaded with the same token.
 */
class UploadCompleteListener extends CallBack {
    final EditMyCommentActivity activity;
    private final String token;
    private final File file;

    UploadCompleteListener(EditMyCommentActivity activity, String token, File file) {
        this.activity = activity;
        this.token = token;
        this.file = file;
    }

    @Override
    public void onProcess(long current, long total) {
        Logger.debug("Upload percent %d", (int) (100L * current / total));
    }

    @Override
    public void onSuccess(UploadCallRet ret) {
        if (ret.getException() != null) {
            Logger.error(ret.getException(), "Upload error");
            activity.onPostFailure();
            return;
        }
        String path = ServerAPI.Upload.fileUrl(ret.getKey());
        CompoundImage image = new CompoundImage();
        image.largeImage = path;
        image.smallImage = ServerAPI.ImageUpload.thumbnailUrl(path);
        activity.comment.images.add(image);
        Logger.debug("Image %s uploaded to %s", file, path);
        activity.uploadNextImage(token);
    }

    @Override
    public void onFailure(CallRet ret) {
        Logger.warn("Error uploading image:%s", ret.getResponse());
        activity.onPostFailure();
    }
}
