/*
 * Upload callback for the video file itself: progress appears as a percentage in the publishing
 * dialog, a clean result stores the file URL built from the returned key on the activity's video
 * and reports the step done, and an exception or a failure ends the publish.
 */
package com.cyberia.selftravel.activity;

import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.UploadCallRet;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.Logger;

class VideoUploadVideoCallBack extends CallBack {

    final VideoUploadActivity activity;

    VideoUploadVideoCallBack(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProcess(long current, long total) {
        // current * 100 is computed in long before the division, so 3000 of 12000 bytes gives
        // 300000 / 12000 = 25 in the dialog text.
        int percent = (int) (current * 100 / total);
        activity.progressDialog.setContent(activity.getString(R.string.dialog_content_publishing_video,
                percent));
        Logger.d("Uploading percent %d", percent);
    }

    @Override
    public void onSuccess(UploadCallRet ret) {
        if (ret.getException() != null) {
            Logger.e(ret.getException(), "Upload error");
            activity.onPublishFailed();
        } else {
            String key = ret.getKey();
            String for_testing = ServerAPI.Upload.fileUrl(key);
            Logger.d("Video %s uploaded to %s", activity.videoFile.getAbsolutePath(), for_testing);
            activity.video.url = for_testing;
            // The thumbnail callback also calls onUploadStepDone, so it is reached once for each
            // upload that finishes.
            activity.onUploadStepDone();
        }
    }

    @Override
    public void onFailure(CallRet ret) {
        activity.onPublishFailed();
    }
}
