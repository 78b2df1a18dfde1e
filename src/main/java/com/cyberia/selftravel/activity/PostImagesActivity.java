/*
 * Builds on ImagePostActivity, using its images, pendingImages, progressDialog, tokenRequest and
 * recyclerView. A send copies the chosen images into pendingImages and requests an upload token.
 * uploadWithToken then chains the uploads: each finished upload records its URL and calls
 * uploadWithToken again. Once uploadNextImage returns false, postImages sends the text and every
 * URL in a single form. A failed token or upload ends in onPostFailed, which empties the queue.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.qiniu.rs.CallBack;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.model.FeedbackResult;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts up to 8 photos with a short text to the scenic area "extra_id". The photos are uploaded one
 * at a time with one token, then their URLs are posted. Leaving with photos chosen asks first.
 */
public class PostImagesActivity extends ImagePostActivity {
    /**
     * Passed to initImagePicker as the most photos one post can carry.
     */
    private static final int MAX_IMAGE_COUNT = 8;

    /**
     * The token request is given the application context, not this activity.
     */
    Context inputContext;
    EditText inputView;
    PopupWindow pickerPopup;
    /**
     * URLs in upload order, so image0 is the first photo uploaded; cleared on each send so a retry
     * doesn't repeat old URLs.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<String>();
    private int scenicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_images);
        // -1 when the extra is missing; it is still used in the post URL and as scenic_id.
        scenicId = getIntent().getIntExtra("extra_id", -1);
        inputContext = getApplicationContext();
        inputView = (EditText) findViewById(R.id.comment_text);

        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.post_images_title);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(this);
        actionBar.setRightVisible(true);
        actionBar.getRightText().setText(R.string.send);
        actionBar.getRightText().setOnClickListener(this);

        // The popup is kept so the back key can close it before asking to leave.
        pickerPopup = initImagePicker(MAX_IMAGE_COUNT, R.string.post_images_title, R.string.upload_img_ing);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new PostImagesItemClickListener(this));
    }

    private void send() {
        // Text alone can't be sent; at least one photo is required.
        if (images.isEmpty()) {
            ToastUtils.show(this, R.string.post_images_empty);
            return;
        }
        // pendingImages is refilled from every chosen image on each send, so a retry uploads all
        // of them again.
        pendingImages.clear();
        pendingImages.addAll(images);
        uploadedUrls.clear();
        progressDialog.show();
        // The request is kept in tokenRequest; its callback receives either the token or the
        // failure.
        tokenRequest = ServerAPI.Upload.Token.request(inputContext, ServerAPI.Upload.Bucket.IMAGE,
                new PostImagesUploadCallback(this), requestTag);
    }

    /**
     * Uploads the pending photos one after another; after the last one their URLs are posted.
     */
    final void uploadWithToken(String token) {
        // When uploadNextImage returns false, the form is posted; each finished upload comes back
        // here through onUploaded below, with the same token.
        if (!uploadNextImage(token)) {
            postImages();
        }
    }

    @Override
    CallBack newUploadCallBack(String token, File file) {
        // A successful upload appends its URL and continues the chain, while a failed one calls
        // onPostFailed and does not call uploadWithToken again.
        return new UploadChainCallBack(token, file) {
            @Override
            void onUploaded(String url) {
                uploadedUrls.add(url);
                uploadWithToken(token);
            }

            @Override
            void onUploadFailed() {
                onPostFailed();
            }
        };
    }

    private void postImages() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("scenic_id", String.valueOf(scenicId));
        // The text is trimmed and may be empty, since only a photo is required.
        params.put("content", inputView.getText().toString().trim());
        // Two photos give the keys image0 and image1.
        for (int i = 0; i < uploadedUrls.size(); i++) {
            params.put("image" + i, uploadedUrls.get(i));
        }
        RequestManager.getInstance().post(ServerAPI.ScenicImages.buildUrl(scenicId), FeedbackResult.class,
                new PostImagesSuccessListener(this), new PostImagesErrorListener(this), false, params, requestTag);
    }

    final void onPostSuccess() {
        progressDialog.dismiss();
        ToastUtils.show(this, R.string.post_images_success);
        // RESULT_OK tells the screen that started this one that the photos were posted.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The photos stay chosen, so the user can send again.
     */
    final void onPostFailed() {
        // Only the upload queue is emptied; the next send refills it.
        pendingImages.clear();
        progressDialog.dismiss();
        ToastUtils.show(this, R.string.upload_img_failed);
    }

    final void onTokenFailed() {
        // The token request has ended, so its reference is dropped before the shared failure path.
        tokenRequest = null;
        onPostFailed();
    }

    /**
     * The left button of the leave dialog drops the chosen photos and closes the screen.
     */
    final void onDialogLeftClick() {
        finish();
    }

    private void confirmLeave() {
        // With no photo chosen the screen closes without asking, even if text was typed.
        if (images.isEmpty()) {
            finish();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.post_images_title);
        dialog.setMessage(R.string.post_images_leave_prompt);
        // The cancel-side button carries the leave label and the confirm-side button carries
        // cancel.
        dialog.setCancelText(R.string.post_images_leave);
        dialog.setConfirmText(R.string.cancel);
        dialog.setConfirmListener(new PostImagesDialogListener(this));
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open picker popup and only leads to the leave check once it is
            // closed; either way the key is consumed.
            if (pickerPopup.isShowing()) {
                pickerPopup.dismiss();
            } else {
                confirmLeave();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastClick flags are ignored for every button, send included.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_left:
                confirmLeave();
                break;
            case R.id.action_bar_right_text:
                send();
                break;
            default:
                // Any other view id goes to onPickerClick as a picker control.
                onPickerClick(v);
                break;
        }
    }
}
