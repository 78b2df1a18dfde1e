/*
 * Lets the user edit an existing comment passed in through the intent: its rating, its text and
 * its images, and then sends it again. Images already on the comment and photos newly taken or
 * picked are collected in selectedImages and shown in the grid adapter. When the user sends, the
 * input is checked and the images are copied into pendingImages. uploadNextImage then handles them
 * one at a time: already-hosted images go straight back into comment.images, and local files are
 * uploaded with a token that requestUploadToken fetches first. When the queue is empty,
 * postComment sends the comment as JSON. cancelPendingRequests, which onDestroy calls, stops every
 * stage of a send that is still running.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadTaskExecutor;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ImageGridAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.util.AppLogger;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.DensityUtil;
import com.cyberia.selftravel.util.FileUtil;
import com.cyberia.selftravel.util.PhotoStorage;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.model.CompoundImage;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.PublishResult;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditMyCommentActivity extends BaseActivity implements View.OnClickListener {
    EditText commentText;
    PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private RatingBar ratingBar;
    private LoadingDialog progressDialog;

    /**
     * The comment being edited: read from the intent, overwritten on send, and handed back as the
     * result after a successful post.
     */
    Comment comment;
    View rootView;

    /**
     * 相机拍照
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * 打开相册
     */
    private static final int REQUEST_PICK_PHOTO = 2;


    private static final int MAX_IMAGE_COUNT = 9;
    /**
     * Every image in the grid, both hosted ones (isHadImgUrl) and new local ones; its size limits
     * how many more the picker may add and sets the upload progress count.
     */
    ArrayList<Image> selectedImages = new ArrayList<Image>();
    /**
     * Set by openCamera before the camera starts, because the capture result is found through this
     * Uri (the file passed as EXTRA_OUTPUT) rather than through the returned intent.
     */
    private Uri cameraImageUri;

    /**
     * Queue of images still to handle during a send; uploadNextImage takes from the head and
     * cancelPendingRequests empties it.
     */
    private List<Image> pendingImages = new ArrayList<Image>();
    /**
     * The upload in progress, kept so that it can be cancelled.
     */
    private UploadTaskExecutor uploadTask;


    Context context;
    /**
     * The token and post requests are kept in fields only so that cancelPendingRequests can cancel
     * them.
     */
    Request<PublishResult> tokenRequest;
    private Request<Comment.CommentResponse> postRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_comment_edit);
        comment = getIntent().getParcelableExtra("extra_comment_data");
        // With no comment there is nothing to edit, so the screen closes before any view is set
        // up.
        if (comment == null) {
            finish();
        } else {
            rootView = findViewById(R.id.root_container);
            initViews();
        }
    }

    private void initViews() {
        initActionBar();
        initPopupWindow();
        this.ratingBar = (RatingBar) findViewById(R.id.comment_rating);
        this.commentText = (EditText) findViewById(R.id.comment_text);
        progressDialog = new LoadingDialog(this);
        progressDialog.getTitleView().setVisibility(View.GONE);
        progressDialog.setTitle(R.string.dialog_title_publishing_comments);
        progressDialog.setMessage(R.string.dialog_content_publishing_comments);
        progressDialog.getCancelButton().setText(R.string.dialog_cancel_sending);
        // The back key and outside touches cannot close the dialog; only its cancel button,
        // handled by CancelSendListener, ends a send early.
        progressDialog.getDialog().setCancelable(false);
        progressDialog.getDialog().setCanceledOnTouchOutside(false);
        progressDialog.setCancelListener(new CancelSendListener(EditMyCommentActivity.this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        int column = 4;
        int spacing = DensityUtil.dp2px(getApplicationContext(), 13.0F);
        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), column);

        recyclerView.setPadding(spacing / 2, spacing, spacing / 2, 0);
        DividerItemDecoration divider = new DividerItemDecoration(spacing, spacing);
        divider.initWithRecyclerView(recyclerView);
        recyclerView.addItemDecoration(divider);

        recyclerView.setLayoutManager(layoutManager);

        final ImageGridAdapter adapter = new ImageGridAdapter();
        adapter.setMaxCount(MAX_IMAGE_COUNT);
        ItemClickSupport.addTo(recyclerView).setOnItemSubViewClickListener(
                new ImageItemClickListener(this, adapter));
        recyclerView.setAdapter(adapter);
        loadCommentData();
    }

    private void loadCommentData() {
        // The list is cleared first so that a second call does not duplicate entries; each stored
        // CompoundImage becomes an Image marked isHadImgUrl, so uploadNextImage reuses its URLs
        // instead of uploading it again.
        this.selectedImages.clear();
        for (CompoundImage compoundImage : comment.images) {
            Image image = new Image();
            image.thumbnailPath = Uri.parse(compoundImage.smallImage);
            image.imagePath = Uri.parse(compoundImage.largeImage);
            image.isHadImgUrl = true;
            this.selectedImages.add(image);
        }
        ((ImageGridAdapter) recyclerView.getAdapter()).addImages(this.selectedImages);
        ratingBar.setRating(comment.rating);
        commentText.setText(comment.content);
    }

    /**
     * Package-private so that the listener classes in this package can call it; clearing
     * pendingImages as well as cancelling the upload task keeps the queue from starting another
     * upload.
     */
    final void cancelPendingRequests() {
        if (tokenRequest != null && !tokenRequest.isCanceled()) {
            tokenRequest.cancel();
        }
        pendingImages.clear();
        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTask = null;
        }
        if (postRequest != null && !postRequest.isCanceled()) {
            postRequest.cancel();
        }
        if (progressDialog != null && progressDialog.getDialog().isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initPopupWindow() {
        View popupView = View.inflate(activity, R.layout.menu_popup_select_image, null);
        popupView.findViewById(R.id.item_popupwindow_camera).setOnClickListener(this);
        popupView.findViewById(R.id.item_popupwindow_photo).setOnClickListener(this);
        popupView.findViewById(R.id.item_popupwindow_cancel).setOnClickListener(this);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupView);
    }


    private void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.edit_comment_title);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.setLeftVisible(true);
        actionBar.getRightText().setText(getStrFromId(R.string.send_comment));
        actionBar.getLeftButton().setOnClickListener(this);
        actionBar.getRightText().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are ignored so that a double tap does not send the
        // comment twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.action_bar_right_text:
                // A rating of 0 means no rating was given; the rating is checked before the text,
                // and each failure only shows a toast and sends nothing.
                if (ratingBar.getRating() == 0) {
                    Toast.makeText(EditMyCommentActivity.this, R.string.comment_edit_input_rating, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(commentText.getText().toString().trim())) {
                    Toast.makeText(EditMyCommentActivity.this, R.string.comment_edit_input_content, Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.show();
                    // After trimming, runs of blank lines become one line break, so "a\n\n\nb" is
                    // sent as "a\nb".
                    comment.content = commentText.getText().toString().trim().replaceAll("\n+", "\n");
                    comment.rating = ratingBar.getRating();
                    // comment.images is rebuilt during the upload loop, while pendingImages takes
                    // a copy of the current selection so the grid's list itself is not consumed.
                    comment.images = new ArrayList<>();
                    this.pendingImages.clear();
                    this.pendingImages.addAll(this.selectedImages);
                    this.comment.images.clear();
                    // With no images there is nothing to upload, so the token request is skipped.
                    if (this.pendingImages.isEmpty()) {
                        postComment();
                    } else {
                        requestUploadToken();
                    }
                }
                break;
            case R.id.item_popupwindow_camera:
                popupWindow.dismiss();
                openCamera();
                break;
            case R.id.item_popupwindow_photo:
                popupWindow.dismiss();
                Intent intent = new Intent(activity, PhotoPickActivity.class);
                // The picker may add only the free slots, for example 9 - 3 = 6 when three images
                // are already selected.
                intent.putExtra("extra_pick_image_count", MAX_IMAGE_COUNT - selectedImages.size());
                intent.putExtra("extra_image_data", selectedImages);
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                break;
            case R.id.item_popupwindow_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    private void openCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImageUri = FileUtil.createImageUri();
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK && null != cameraImageUri) {
                    // Handle the image captured by camera
                    String path = cameraImageUri.getPath();
                    FileUtil.cleanupFile(path);
                    Image image = new Image();
                    image.imagePath = cameraImageUri;
                    selectedImages.add(image);
                    ((ImageGridAdapter) recyclerView.getAdapter()).addImage(image);
                    // Ask the media scanner to scan the photo storage path
                    MediaScannerConnection.scanFile(context,
                            new String[]{PhotoStorage.getStoragePath()}, null, null);
                }
            case REQUEST_PICK_PHOTO:
                if (resultCode == RESULT_OK && data != null) {
                    // Handle the image selected from photo album
                    ArrayList<Image> imageList = data.getParcelableArrayListExtra("extra_image_data");
                    // The extra may be missing even on RESULT_OK, so a null list adds nothing.
                    if (imageList != null) {
                        this.selectedImages.addAll(imageList);
                        ((ImageGridAdapter) recyclerView.getAdapter()).addImages(imageList);
                    }
                }
                break;
        }
    }

    private String queryImagePath(Uri imageUri) {
        String[] projection = {MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED,};
        Cursor cursor = getContentResolver().query(imageUri, projection, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        cursor.moveToFirst();
        String imagePath = cursor.getString(columnIndex);
        cursor.close();
        return imagePath;
    }

    /**
     * Asks the server for an upload token of the COMMENT_IMAGE type; TokenResponseListener
     * receives the reply, and requestTag ties the request to this screen.
     */
    private void requestUploadToken() {
        ServerAPI.Capsule.CapsuleRequests.CapsuleParams params = new ServerAPI.Capsule.CapsuleRequests.CapsuleParams();
        params.type = ServerAPI.Capsule.CapsuleType.COMMENT_IMAGE;
        this.tokenRequest = ServerAPI.Capsule.CapsuleRequests.request(getApplicationContext(), params, requestTag,
                new TokenResponseListener(this));
    }

    /**
     * key is the upload token and is passed through every step. Hosted images and missing files
     * are handled synchronously by a recursive call. For an existing local file, one asynchronous
     * upload starts and the method returns, and UploadCompleteListener holds the token and the
     * file. When the queue is empty, the comment is posted.
     */
    final void uploadNextImage(String key) {
        if (pendingImages.isEmpty()) {
            postComment();
            return;
        }
        Authorizer auth = new Authorizer();
        auth.setUploadToken(key);
        String uploadKey = IO.UNDEFINED_KEY;
        PutExtra extra = new PutExtra();
        extra.params = new HashMap<String, String>();
        Image image = pendingImages.remove(0);
        // Hosted images are not uploaded again; their large and small URLs are copied back into
        // comment.images unchanged.
        if (image.isHadImgUrl) {
            CompoundImage compoundImage = new CompoundImage();
            compoundImage.largeImage = image.imagePath.toString();
            compoundImage.smallImage = image.thumbnailPath.toString();
            comment.images.add(compoundImage);
            uploadNextImage(key);
            return;
        }
        String filePath = image.imagePath.getPath();
        FileUtil.cleanupFile(filePath);
        File file = new File(filePath);
        Log.e("Uploading image %s", "" + file);
        // Position of this image among all selected images, counting from 1: with 5 selected,
        // after the second one is taken from the queue 3 remain, so 5 - 3 = 2.
        int uploadIndex = selectedImages.size() - pendingImages.size();
        progressDialog.setMessage(getString(R.string.dialog_content_posting_images_progress, uploadIndex));
        if (file.exists()) {
            uploadTask = IO.putFile(getApplicationContext(), auth, uploadKey, Uri.fromFile(file), extra,
                    new UploadCompleteListener(this, key, file));
            return;
        }
        // A local file that no longer exists is logged and skipped, and the send continues with
        // the next image.
        AppLogger.log("Image %s does not exists, ignore it", file);
        uploadNextImage(key);
    }

    /**
     * Serializes the whole comment, including the rebuilt images list, and sends it to the URL for
     * this comment's id. The dialog text goes back from the upload progress message to the
     * publishing message.
     */
    private void postComment() {
        String url = ServerAPI.Comments.buildUrl(comment.id);
        Gson gson = new Gson();
        String body = gson.toJson(comment);
        AppLogger.log("posting comment, mComment=%s", body);
        progressDialog.setMessage(R.string.dialog_content_publishing_comments);
        this.postRequest = RequestManager.getInstance().postJson(1, url, body,
                Comment.CommentResponse.class, new PostSuccessListener(this),
                new PostErrorListener(this), requestTag);
    }

    final void onPostSuccess() {
        progressDialog.dismiss();
        Toast.makeText(EditMyCommentActivity.this, R.string.comment_edit_sucess, Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        // The edited comment goes back under the same extra key it arrived with, so the caller can
        // replace its own copy.
        data.putExtra("extra_comment_data", comment);
        setResult(RESULT_OK, data);
        finish();
    }

    final void onPostFailure() {
        // The edited fields stay on the comment in memory; a later send rebuilds the images from
        // selectedImages again.
        progressDialog.dismiss();
        Toast.makeText(EditMyCommentActivity.this, R.string.comment_edit_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancels any request or upload still running when the screen is destroyed.
        cancelPendingRequests();
        super.onDestroy();
    }


}
