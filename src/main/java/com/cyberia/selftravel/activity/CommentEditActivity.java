package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.qiniu.rs.CallBack;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.ConfirmDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a new comment with up to 9 images on the object "extra_id" of type "extra_type" (a scenic
 * area when no type is passed). After the user confirms, the images are uploaded one at a time with
 * one token and then the comment is posted; it comes back as "extra_comment_data" with RESULT_OK.
 */
public class CommentEditActivity extends ImagePostActivity {
    private static final int MAX_IMAGE_COUNT = 9;

    EditText contentEdit;
    InputMethodManager inputManager;
    PopupWindow photoPopup;
    Comment comment;
    private int targetId;
    private ServerAPI.Comments.Type targetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_edit);
        targetId = getIntent().getIntExtra("extra_id", -1);
        targetType = (ServerAPI.Comments.Type) getIntent().getSerializableExtra("extra_type");
        if (targetType == null) {
            targetType = ServerAPI.Comments.Type.SCENIC;
        }
        comment = new Comment();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        contentEdit = (EditText) findViewById(R.id.comment_text);

        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.comment_edit_title);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(this);
        actionBar.setRightVisible(true);
        actionBar.getRightText().setText(R.string.send_comment);
        actionBar.getRightText().setOnClickListener(this);

        photoPopup = initImagePicker(MAX_IMAGE_COUNT, R.string.dialog_title_publishing_comments,
                R.string.dialog_content_publishing_comments);
        ItemClickSupport.addTo(recyclerView).setOnItemSubViewClickListener(new AttachmentClickListener(this, adapter));
    }

    /**
     * Starts the send: with images an upload token is asked for first, without them the comment
     * is posted at once.
     */
    final void submitComment() {
        comment.content = contentEdit.getText().toString().trim();
        comment.images.clear();
        pendingImages.clear();
        pendingImages.addAll(images);
        progressDialog.show();
        if (pendingImages.isEmpty()) {
            postComment();
        } else {
            tokenRequest = ServerAPI.ImageUpload.TokenRequest.request(getApplicationContext(),
                    ServerAPI.ImageUpload.Bucket.COMMENT, new CommentImageUploadCallback(this), requestTag);
        }
    }

    /**
     * Uploads the next pending image; ImageUploadCallBack calls this again after each upload, and
     * the comment is posted when none is left. Missing files are skipped.
     */
    final void uploadImages(String token) {
        if (!uploadNextImage(token)) {
            postComment();
        }
    }

    @Override
    CallBack newUploadCallBack(String token, File file) {
        return new ImageUploadCallBack(this, token, file);
    }

    private void postComment() {
        Map<String, Object> body = new HashMap<String, Object>();
        body.putAll(ServerAPI.Comments.getVoteParams(getApplicationContext(), targetId, targetType));
        body.put("content", comment.content);
        body.put("images", comment.images);
        RequestManager.getInstance().request(Request.Method.POST, ServerAPI.Comments.URL, new Gson().toJson(body),
                Comment.CommentPostResponse.class, new CommentPostSuccessListener(this),
                new CommentPostErrorListener(this), requestTag);
    }

    final void onCommentPosted() {
        progressDialog.dismiss();
        ToastUtils.show(this, R.string.comment_edit_sucess);
        Intent data = new Intent();
        data.putExtra("extra_comment_data", comment);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * The screen stays open with the text and images, so the user can send again.
     */
    final void onPostFailed() {
        tokenRequest = null;
        pendingImages.clear();
        progressDialog.dismiss();
        ToastUtils.show(this, R.string.comment_submit_failed);
    }

    private void confirmSubmit() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.comment_edit_title);
        dialog.setMessage(R.string.comment_edit_confirm);
        dialog.setConfirmListener(new CommentEditSubmitListener(this));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.action_bar_right_text:
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    ToastUtils.show(this, R.string.comment_edit_input_content);
                } else {
                    confirmSubmit();
                }
                break;
            default:
                onPickerClick(v);
                break;
        }
    }
}
