package com.cyberia.selftravel.activity;

import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.UploadCallRet;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.Logger;

import java.io.File;

/**
 * Upload of one capsule image. On success its URL is kept for the post and the next queued image
 * is uploaded with the same token.
 */
class UploadCallback extends CallBack {
    final BuryCapsuleActivity activity;
    private final String token;
    private final File file;

    UploadCallback(BuryCapsuleActivity activity, String token, File file) {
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
            activity.onUploadFailed();
            return;
        }
        String url = ServerAPI.Upload.fileUrl(ret.getKey());
        activity.uploadedUrls.add(url);
        Logger.debug("Image %s uploaded to %s", file, url);
        activity.uploadImages(token);
    }

    @Override
    public void onFailure(CallRet ret) {
        Logger.warn("Error uploading image:%s", ret.getResponse());
        activity.onUploadFailed();
    }
}
