/*
 * Upload callback for the video's thumbnail, one of the two uploads started together from the
 * publish click. A clean result reports the step done to the activity, while an exception or a
 * failure ends the publish.
 */
package com.cyberia.selftravel.activity;

import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.UploadCallRet;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.Logger;

/**
 * Records the uploaded thumbnail's URL on the video.
 */
class VideoUploadThumbnailCallBack extends CallBack {

    final VideoUploadActivity activity;

    VideoUploadThumbnailCallBack(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProcess(long current, long total) {
        // Progress is only logged here, unlike the video upload, whose progress is shown in the
        // dialog.
        int percent = (int) (current * 100 / total);
        Logger.d("Uploading thunmbnail percent %d", percent);
    }

    @Override
    public void onSuccess(UploadCallRet ret) {
        // An exception carried inside a success result is handled the same way as onFailure.
        if (ret.getException() != null) {
            Logger.e(ret.getException(), "Upload error");
            activity.onPublishFailed();
        } else {
            String key = ret.getKey();
            String thumbnail = ServerAPI.Upload.fileUrl(key);
            Logger.d("Video thunmbnail uploaded to %s", thumbnail);
            activity.video.thumbnail = thumbnail;
            activity.onUploadStepDone();
        }
    }

    @Override
    public void onFailure(CallRet ret) {
        activity.onPublishFailed();
    }
}
