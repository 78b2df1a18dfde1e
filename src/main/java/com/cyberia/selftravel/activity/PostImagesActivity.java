package com.cyberia.selftravel.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.volley.Request;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;
import com.qiniu.rs.UploadTaskExecutor;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ImageGridAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.FeedbackResult;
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
 * Posts up to 8 photos with a short text to the scenic area "extra_id". The photos are uploaded one
 * at a time with one token, then their URLs are posted. Leaving with photos chosen asks first.
 */
public class PostImagesActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_PICK_PHOTO = 2;
    private static final int MAX_IMAGE_COUNT = 8;

    ArrayList<Image> images = new ArrayList<Image>();
    Context inputContext;
    EditText inputView;
    PopupWindow pickerPopup;
    View rootView;
    Request<UploadToken> tokenRequest;
    private ImageGridAdapter adapter;
    private LoadingDialog progressDialog;
    private List<Image> pendingImages = new ArrayList<Image>();
    private ArrayList<String> uploadedUrls = new ArrayList<String>();
    private UploadTaskExecutor uploadTask;
    private Uri cameraImageUri;
    private int scenicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_images);
        scenicId = getIntent().getIntExtra("extra_id", -1);
        inputContext = getApplicationContext();
        rootView = findViewById(R.id.root_container);
        inputView = (EditText) findViewById(R.id.comment_text);

        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.post_images_title);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(this);
        actionBar.setRightVisible(true);
        actionBar.getRightText().setText(R.string.send);
        actionBar.getRightText().setOnClickListener(this);

        View popupView = View.inflate(this, R.layout.menu_popup_select_image, null);
        popupView.findViewById(R.id.item_popupwindow_camera).setOnClickListener(this);
        popupView.findViewById(R.id.item_popupwindow_photo).setOnClickListener(this);
        popupView.findViewById(R.id.item_popupwindow_cancel).setOnClickListener(this);
        pickerPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(inputContext, 4));
        adapter = new ImageGridAdapter();
        adapter.setMaxCount(MAX_IMAGE_COUNT);
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new PostImagesItemClickListener(this));

        progressDialog = new LoadingDialog(this);
        progressDialog.setTitle(R.string.post_images_title);
        progressDialog.setMessage(R.string.upload_img_ing);
        progressDialog.getConfirmButton().setVisibility(View.GONE);
        progressDialog.getCancelButton().setVisibility(View.GONE);
        progressDialog.getDialog().setCancelable(false);
        progressDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    private void send() {
        if (images.isEmpty()) {
            ToastUtils.show(this, R.string.post_images_empty);
            return;
        }
        pendingImages.clear();
        pendingImages.addAll(images);
        uploadedUrls.clear();
        progressDialog.show();
        tokenRequest = ServerAPI.Upload.Token.request(inputContext, ServerAPI.Upload.Bucket.IMAGE,
                new PostImagesUploadCallback(this), requestTag);
    }

    /**
     * Uploads the pending photos one after another; after the last one their URLs are posted.
     */
    final void uploadWithToken(final String token) {
        if (pendingImages.isEmpty()) {
            postImages();
            return;
        }
        final File file = new File(pendingImages.remove(0).imagePath.getPath());
        if (!file.exists()) {
            Logger.debug("Image %s does not exist, ignore it", file);
            uploadWithToken(token);
            return;
        }
        FileUtil.cleanupFile(file.getPath());
        Authorizer authorizer = new Authorizer();
        authorizer.setUploadToken(token);
        PutExtra extra = new PutExtra();
        extra.params = new HashMap<String, String>();
        uploadTask = IO.putFile(inputContext, authorizer, IO.UNDEFINED_KEY, Uri.fromFile(file), extra, new CallBack() {
            @Override
            public void onProcess(long current, long total) {
                Logger.debug("Upload percent %d", (int) (100L * current / total));
            }

            @Override
            public void onSuccess(UploadCallRet ret) {
                if (ret.getException() != null) {
                    Logger.error(ret.getException(), "Upload error");
                    onPostFailed();
                    return;
                }
                uploadedUrls.add(ServerAPI.Upload.fileUrl(ret.getKey()));
                uploadWithToken(token);
            }

            @Override
            public void onFailure(CallRet ret) {
                Logger.warn("Error uploading image:%s", ret.getResponse());
                onPostFailed();
            }
        });
    }

    private void postImages() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("scenic_id", String.valueOf(scenicId));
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
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The photos stay chosen, so the user can send again.
     */
    final void onPostFailed() {
        pendingImages.clear();
        progressDialog.dismiss();
        ToastUtils.show(this, R.string.upload_img_failed);
    }

    final void onTokenFailed() {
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
        if (images.isEmpty()) {
            finish();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(R.string.post_images_title);
        dialog.setMessage(R.string.post_images_leave_prompt);
        dialog.setCancelText(R.string.post_images_leave);
        dialog.setConfirmText(R.string.cancel);
        dialog.setConfirmListener(new PostImagesDialogListener(this));
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
            case R.id.item_popupwindow_camera:
                pickerPopup.dismiss();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraImageUri = FileUtil.createImageUri();
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
                break;
            case R.id.item_popupwindow_photo:
                pickerPopup.dismiss();
                Intent pickIntent = new Intent(this, PhotoPickActivity.class);
                pickIntent.putExtra("extra_pick_image_count", MAX_IMAGE_COUNT - images.size());
                startActivityForResult(pickIntent, REQUEST_PICK_PHOTO);
                break;
            case R.id.item_popupwindow_cancel:
                pickerPopup.dismiss();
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
