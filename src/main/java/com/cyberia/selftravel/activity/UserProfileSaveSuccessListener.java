/*
 * Finishes a profile save once the server accepts it. The new avatar is read from its temporary
 * file, cached under the user's current avatar URL and deleted, the previous avatar's file is
 * removed, and the user is stored and shown again before a success toast chosen by parameter key.
 */
package com.cyberia.selftravel.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Response;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.ImageUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.FeedbackResult;

import java.util.Map;

class UserProfileSaveSuccessListener implements Response.Listener<FeedbackResult> {

    final UserProfileActivity activity;

    private final Map params;

    UserProfileSaveSuccessListener(UserProfileActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse(FeedbackResult response) {
        Logger.d("onResponse");
        // The temporary avatar path comes from the fixed key avatar_temp; this runs on every
        // successful save, including saves that change only the name.
        final String key = ImageUtils.getFilePath(activity.activity, "avatar_temp");
        Bitmap bitmap = ImageUtils.decodeFile(key);
        // Store in cache
        ImageUtils.putCache(activity.context, bitmap, activity.user.avatarUrl);
        ImageUtils.deleteFile(key);
        // Clear image of previous uploaded avatar from file system
        if (!TextUtils.isEmpty(activity.previousAvatarUrl)) {
            // previousAvatarUrl is set by the upload callback just before the new URL replaces it,
            // and is turned into a file path the same way the temporary key is.
            final String previousKey = ImageUtils.getFilePath(activity.activity,
                    activity.previousAvatarUrl);
            ImageUtils.deleteFile(previousKey);
        }
        // store
        UserUtils.saveUser(activity.activity, activity.user);
        // The user is stored first and then shown, so the stored user and the screen show the same
        // data.
        activity.updateAccount(activity.user);
        // name is checked before avatar_url, the same order as the error listener, so both pick
        // the toast in the same way.
        if (params.containsKey("name")) {
            ToastUtils.show(activity.context, R.string.msg_user_name_change_success);
        } else if (params.containsKey("avatar_url")) {
            ToastUtils.show(activity.context, R.string.msg_user_avata_change_success);
        }
    }
}
