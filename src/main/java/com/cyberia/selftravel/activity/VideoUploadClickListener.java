/*
 * Shared click handler for the video upload screen that branches on the clicked view's id. The
 * left action bar button closes the screen, the right one publishes once a title is present, and
 * the preview plays the recorded file in an outside player or in the app's own. Fast repeat taps
 * are dropped before any branch runs.
 */
package com.cyberia.selftravel.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.BitmapUtil;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.model.Video;

class VideoUploadClickListener implements View.OnClickListener {

    final VideoUploadActivity activity;

    VideoUploadClickListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_left:
                activity.finish();
                break;
            case R.id.action_bar_right:
                // An empty title shows a toast and leaves the switch before the dialog or any
                // upload starts.
                if (TextUtils.isEmpty(activity.titleEdit.getText())) {
                    Toast.makeText(activity.getApplicationContext(),
                            R.string.video_error_missing_title, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Order matters: the progress dialog is shown first and preparePublish runs before
                // the video and thumbnail uploads begin, and each upload's callback later calls
                // onUploadStepDone or onPublishFailed.
                activity.progressDialog.showDialog();
                activity.preparePublish();
                activity.uploadVideo();
                activity.uploadThumbnail();
                break;
            case R.id.video_preview:
                // Nothing happens when there is no video file or the file is gone from disk.
                if (activity.videoFile != null && activity.videoFile.exists()) {
                    final Uri uri = Uri.fromFile(activity.videoFile);
                    try {
                        final Intent intent = new Intent("android.intent.action.VIEW", uri);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No external player, fall back to the built-in one
                        Video video = new Video();
                        video.url = uri.toString();
                        BitmapUtil.playVideo(activity, video);
                    }
                }
                break;
            default:
                break;
        }
    }
}
