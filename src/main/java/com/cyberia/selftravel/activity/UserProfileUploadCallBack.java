/*
 * Upload callback for a new avatar file. Progress is only logged. A result with an exception, or a
 * failure, goes to the activity's failure handler; a clean result keeps the old avatar URL, builds
 * the new one from the returned key and sends it as avatar_url through putUserProfile.
 */
package com.cyberia.selftravel.activity;

import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.UploadCallRet;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.log.Logger;

import java.util.HashMap;
import java.util.Map;

class UserProfileUploadCallBack extends CallBack {

    final UserProfileActivity activity;

    private final String fileName;

    UserProfileUploadCallBack(UserProfileActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onProcess(long current, long total) {
        // Multiplying before dividing keeps whole-number precision in long arithmetic: 512 of 2048
        // bytes gives 51200 / 2048 = 25 percent.
        int percent = (int) (current * 100 / total);
        Logger.d("Upload percent %d", percent);
    }

    @Override
    public void onSuccess(UploadCallRet ret) {
        if (ret.getException() != null) {
            Logger.e(ret.getException(), "Upload error");
            activity.onAvatarUploadFailed();
        } else {
            String key = ret.getKey();
            String fullKey = ServerAPI.Upload.fileUrl(key);
            // The old URL has to be kept before it is overwritten, because the save success
            // listener deletes that old avatar's file.
            activity.previousAvatarUrl = activity.user.avatarUrl;
            activity.user.avatarUrl = ServerAPI.Upload.buildUrl(fullKey);
            Logger.d("Image %s uploaded to %s", fileName, fullKey);
            Map postParams = new HashMap();
            postParams.put("avatar_url", activity.user.avatarUrl);
            activity.putUserProfile(postParams);
        }
    }

    @Override
    public void onFailure(CallRet ret) {
        activity.onAvatarUploadFailed();
    }
}
