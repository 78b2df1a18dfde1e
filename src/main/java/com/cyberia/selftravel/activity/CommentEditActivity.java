package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadTaskExecutor;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ImageGridAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.UploadToken;
import com.cyberia.selftravel.util.FileUtil;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.ConfirmDialog;
import com.cyberia.selftravel.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a new comment with up to 9 images on the object "extra_id" of type "extra_type" (a scenic
 * area when no type is passed). After the user confirms, the images are uploaded one at a time with
 * one token and then the comment is posted; it comes back as "extra_comment_data" with RESULT_OK.
 */
public class CommentEditActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_PICK_PHOTO = 2;
    private static final int MAX_IMAGE_COUNT = 9;

    EditText contentEdit;
    InputMethodManager inputManager;
    PopupWindow photoPopup;
    View rootView;
    ArrayList<Image> images = new ArrayList<Image>();
    Comment comment;
    Request<UploadToken> tokenRequest;
    private List<Image> pendingImages = new ArrayList<Image>();
    private UploadTaskExecutor uploadTask;
    private ImageGridAdapter adapter;
    private LoadingDialog progressDialog;
    private Uri cameraImageUri;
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
        rootView = findViewById(R.id.root_container);
        contentEdit = (EditText) findViewById(R.id.comment_text);

        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.comment_edit_title);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(this);
        actionBar.setRightVisible(true);
        actionBar.getRightText().setText(R.string.send_comment);
        actionBar.getRightText().setOnClickListener(this);

        View popupView = View.inflate(this, R.layout.menu_popup_select_image, null);
        popupView.findViewById(R.id.item_popupwindow_camera).setOnClickListener(this);
        popupView.findViewById(R.id.item_popupwindow_photo).setOnClickListener(this);
        popupView.findViewById(R.id.item_popupwindow_cancel).setOnClickListener(this);
        photoPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        adapter = new ImageGridAdapter();
        adapter.setMaxCount(MAX_IMAGE_COUNT);
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemSubViewClickListener(new AttachmentClickListener(this, adapter));

        progressDialog = new LoadingDialog(this);
        progressDialog.setTitle(R.string.dialog_title_publishing_comments);
        progressDialog.setMessage(R.string.dialog_content_publishing_comments);
        progressDialog.getConfirmButton().setVisibility(View.GONE);
        progressDialog.getCancelButton().setVisibility(View.GONE);
        progressDialog.getDialog().setCancelable(false);
        progressDialog.getDialog().setCanceledOnTouchOutside(false);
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
        if (pendingImages.isEmpty()) {
            postComment();
            return;
        }
        Image image = pendingImages.remove(0);
        String path = image.imagePath.getPath();
        File file = new File(path);
        if (!file.exists()) {
            Logger.debug("Image %s does not exist, ignore it", file);
            uploadImages(token);
            return;
        }
        FileUtil.cleanupFile(path);
        Authorizer authorizer = new Authorizer();
        authorizer.setUploadToken(token);
        PutExtra extra = new PutExtra();
        extra.params = new HashMap<String, String>();
        uploadTask = IO.putFile(getApplicationContext(), authorizer, IO.UNDEFINED_KEY, Uri.fromFile(file), extra,
                new ImageUploadCallBack(this, token, file));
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
            case R.id.item_popupwindow_camera:
                photoPopup.dismiss();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraImageUri = FileUtil.createImageUri();
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
                break;
            case R.id.item_popupwindow_photo:
                photoPopup.dismiss();
                Intent pickIntent = new Intent(this, PhotoPickActivity.class);
                pickIntent.putExtra("extra_pick_image_count", MAX_IMAGE_COUNT - images.size());
                startActivityForResult(pickIntent, REQUEST_PICK_PHOTO);
                break;
            case R.id.item_popupwindow_cancel:
                photoPopup.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (cameraImageUri != null) {
                    Image image = new Image();
                    image.imagePath = cameraImageUri;
                    images.add(image);
                    adapter.addImage(image);
                }
                break;
            case REQUEST_PICK_PHOTO:
                if (data != null) {
                    ArrayList<Image> picked = data.getParcelableArrayListExtra("extra_image_data");
                    if (picked != null) {
                        images.addAll(picked);
                        adapter.addImages(picked);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (tokenRequest != null) {
            tokenRequest.cancel();
        }
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }
}
