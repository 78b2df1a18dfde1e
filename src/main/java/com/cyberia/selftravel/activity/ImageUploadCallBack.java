/*
 * Chains comment image uploads through the qiniu SDK callback. Each success turns the returned key
 * into a file URL and a thumbnail URL, stores them as a CompoundImage on the activity's comment,
 * then calls uploadImages again with the same token for the next step. Any error ends the post
 * through onPostFailed.
 */
package com.cyberia.selftravel.activity;

import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.UploadCallRet;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.model.CompoundImage;
import com.cyberia.selftravel.log.Logger;

import java.io.File;

class ImageUploadCallBack extends CallBack {
    final CommentEditActivity activity;
    private final File imageFile;
    private final String token;

    ImageUploadCallBack(CommentEditActivity activity2, String token2, File imageFile2) {
        this.activity = activity2;
        this.token = token2;
        this.imageFile = imageFile2;
    }

    @Override
    public void onProcess(long current, long total) {
        // The percentage is integer-divided; for example 3 of 7 bytes gives 300 / 7 = 42.
        Logger.debug("Upload percent %d", Integer.valueOf((int) ((100 * current) / total)));
    }

    @Override
    public void onSuccess(UploadCallRet ret) {
        // A success result can still carry an exception, so it is checked before the key is read.
        if (ret.getException() != null) {
            Logger.error(ret.getException(), "Upload error");
            this.activity.onPostFailed();
            return;
        }
        String key = ret.getKey();
        String path = ServerAPI.Upload.fileUrl(key);
        CompoundImage image = new CompoundImage();
        image.largeImage = path;
        image.smallImage = ServerAPI.ImageUpload.thumbnailUrl(path);
        this.activity.comment.images.add(image);
        this.activity.uploadImages(this.token);
        Logger.debug("Image %s uploaded to %s", this.imageFile, image);
    }

    @Override
    public void onFailure(CallRet ret) {
        Logger.warn("Error uploading image:%s", ret.getResponse());
        this.activity.onPostFailed();
    }
}
