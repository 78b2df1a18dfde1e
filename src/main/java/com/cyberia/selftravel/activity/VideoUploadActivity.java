/*
 * Records a clip with the camera app into a timestamped file, shows a thumbnail of it, and
 * publishes it with a typed title in steps. preparePublish resets the state and asks for an upload
 * token, uploadVideo and uploadThumbnail mark what to send, and uploadWithToken starts those
 * uploads with the token. Each finished upload goes through onUploadStepDone; at two steps a
 * second token is asked for, and publishVideo posts the scenic id, title, url, optional thumbnail
 * and token. The pending token request, both upload tasks and the post request are kept in fields
 * so cancelPublish can stop whichever is running.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.qiniu.rs.UploadTaskExecutor;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.ImageUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.FeedbackResult;
import com.cyberia.selftravel.model.UploadToken;
import com.cyberia.selftravel.model.Video;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.ConfirmDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Records a video with the camera and publishes it with a title to the scenic area "extra_id":
 * the video and its thumbnail are uploaded with one token, then the video is posted.
 */
public class VideoUploadActivity extends BaseActivity {
    private static final int REQUEST_VIDEO_CAPTURE = 1;
    /**
     * Steps counted before publishing: the video upload, plus either the thumbnail upload or the
     * missing thumbnail, which uploadThumbnail counts at once.
     */
    private static final int UPLOAD_STEPS = 2;

    EditText titleEdit;
    ConfirmDialog progressDialog;
    File videoFile;
    Video video;
    private File thumbnailFile;
    private ImageView previewView;
    private int scenicId;
    /**
     * Upload steps finished since preparePublish; onUploadStepDone compares it with UPLOAD_STEPS.
     */
    private int stepsDone;
    private boolean videoQueued;
    private boolean thumbnailQueued;
    /**
     * Holds whichever token request is pending, the one before the uploads or the one before the
     * post.
     */
    private Request<UploadToken> tokenRequest;
    private UploadTaskExecutor videoTask;
    private UploadTaskExecutor thumbnailTask;
    private boolean published;
    private Request<FeedbackResult> publishRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        // -1 when the caller passes no id; it is then sent as is, both in scenic_id and in the
        // URL.
        scenicId = getIntent().getIntExtra("extra_id", -1);
        VideoUploadClickListener clickListener = new VideoUploadClickListener(this);

        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.video_upload_title);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(clickListener);
        actionBar.getRightButton().setImageResource(R.drawable.ic_action_bar_send_selecter);
        actionBar.getRightButton().setOnClickListener(clickListener);

        titleEdit = (EditText) findViewById(R.id.video_title);
        previewView = (ImageView) findViewById(R.id.video_preview);
        previewView.setOnClickListener(clickListener);

        progressDialog = new ConfirmDialog(this);
        progressDialog.setTitle(R.string.video_upload_title);
        progressDialog.setConfirmText(R.string.dialog_cancel_sending);
        progressDialog.getDialog().setCancelable(false);
        progressDialog.getDialog().setCanceledOnTouchOutside(false);
        progressDialog.setConfirmListener(new VideoUploadDialogListener(this));

        // The recording is asked for at once; onActivityResult closes the screen if none comes
        // back.
        recordVideo();
    }

    private void recordVideo() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // Named by the current time in milliseconds inside the app's external movies folder; the
        // camera app writes the clip to this file through EXTRA_OUTPUT.
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
        startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO_CAPTURE) {
            return;
        }
        // Nothing to publish without a recording.
        if (resultCode != RESULT_OK || !videoFile.exists()) {
            finish();
            return;
        }
        // createVideoThumbnail returns null when no frame can be read; thumbnailFile then stays
        // null, and uploadThumbnail counts that step as done without uploading.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(),
                MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumbnail != null) {
            previewView.setImageBitmap(thumbnail);
            // The same file name is used for every recording.
            thumbnailFile = new File(ImageUtils.getFilePath(this, "video_thumbnail.jpg"));
            ImageUtils.writeJpeg(thumbnail, thumbnailFile);
        }
    }

    /**
     * Starts a publish: a new video with the typed title, and a request for the upload token.
     */
    final void preparePublish() {
        video = new Video();
        video.title = titleEdit.getText().toString().trim();
        // Progress and flags are reset, so a publish started again after a cancel counts from zero
        // and sends only what is marked again.
        stepsDone = 0;
        published = false;
        videoQueued = false;
        thumbnailQueued = false;
        tokenRequest = ServerAPI.Upload.Token.request(getApplicationContext(), ServerAPI.Upload.Bucket.VIDEO,
                new VideoUploadAuthCallback(this), requestTag);
    }

    final void uploadVideo() {
        // Only marks the video; nothing is sent until uploadWithToken runs, so this must be called
        // before the token arrives.
        videoQueued = true;
    }

    /**
     * Without a thumbnail that step counts as done at once.
     */
    final void uploadThumbnail() {
        if (thumbnailFile != null && thumbnailFile.exists()) {
            thumbnailQueued = true;
        } else {
            // Example: with no thumbnail, stepsDone becomes 1 here, and the video upload's
            // onUploadStepDone brings it to 2.
            stepsDone++;
        }
    }

    final void uploadWithToken(String token) {
        // The token has arrived, so the field is cleared and cancelPublish will not cancel a
        // request that has already finished.
        tokenRequest = null;
        // Both uploads use the same token and run at the same time, and each reports to its own
        // callback.
        if (videoQueued) {
            videoTask = UploadChainCallBack.putFile(getApplicationContext(), token, videoFile,
                    new VideoUploadVideoCallBack(this));
        }
        if (thumbnailQueued) {
            thumbnailTask = UploadChainCallBack.putFile(getApplicationContext(), token, thumbnailFile,
                    new VideoUploadThumbnailCallBack(this));
        }
    }

    /**
     * Once the video and its thumbnail are uploaded, a token for the publish request is asked for.
     */
    final void onUploadStepDone() {
        stepsDone++;
        // Example: with a thumbnail, the first finished upload leaves 1 and the second makes 2,
        // which starts the token request for the publish.
        if (stepsDone >= UPLOAD_STEPS) {
            tokenRequest = ServerAPI.Upload.Token.request(getApplicationContext(), ServerAPI.Upload.Bucket.VIDEO,
                    new VideoUploadPublishTokenCallback(this), requestTag);
        }
    }

    final void publishVideo(String token) {
        tokenRequest = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("scenic_id", String.valueOf(scenicId));
        params.put("title", video.title);
        params.put("url", video.url);
        // The thumbnail field is left out of the post when video.thumbnail is null.
        if (video.thumbnail != null) {
            params.put("thumbnail", video.thumbnail);
        }
        params.put("token", token);
        // Posted to the scenic area's live video list; the request is kept so cancelPublish can
        // stop it.
        publishRequest = RequestManager.getInstance().post(
                ServerAPI.ScenicVideos.buildUrl(scenicId, ServerAPI.ScenicVideos.Type.LIVE, null),
                FeedbackResult.class, new VideoUploadSuccessListener(this), new VideoUploadErrorListener(this),
                false, params, requestTag);
    }

    final void onPublishSuccess() {
        publishRequest = null;
        // Set so that a later press of the dialog's button no longer cancels anything.
        published = true;
        progressDialog.dismiss();
        Logger.debug("Video %s published", video.url);
        ToastUtils.show(this, R.string.video_upload_success);
        setResult(RESULT_OK);
        finish();
    }

    final void onPublishFailed() {
        // A failed post also cancels any request or upload still running and closes the dialog.
        cancelPublish();
        ToastUtils.show(this, R.string.video_upload_failed);
    }

    /**
     * The dialog's button stops a running publish.
     */
    final void onDialogConfirmed() {
        if (!published) {
            cancelPublish();
        }
    }

    private void cancelPublish() {
        // Each pending piece is cancelled and its field cleared, so a second call, or a call with
        // nothing running, only dismisses the dialog.
        if (publishRequest != null) {
            publishRequest.cancel();
            publishRequest = null;
        }
        if (tokenRequest != null) {
            tokenRequest.cancel();
            tokenRequest = null;
        }
        if (videoTask != null) {
            videoTask.cancel();
            videoTask = null;
        }
        if (thumbnailTask != null) {
            thumbnailTask.cancel();
            thumbnailTask = null;
        }
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Stops pending requests and uploads when the screen goes away.
        cancelPublish();
        super.onDestroy();
    }
}
