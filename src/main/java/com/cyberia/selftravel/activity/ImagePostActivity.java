/*
 * Base for screens that attach images to a post. initImagePicker must run first, since it creates
 * the popup, grid adapter and progress dialog that the other members use, and onDestroy dismisses
 * progressDialog without a check. Images from the camera or album are appended to both images and
 * the adapter in onActivityResult. At post time pendingImages serves as a queue: uploadNextImage
 * starts one upload at a time with the given token and returns false once nothing is left. The
 * subclass supplies the callback for each upload through newUploadCallBack.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.volley.Request;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.UploadTaskExecutor;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ImageGridAdapter;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.UploadToken;
import com.cyberia.selftravel.util.FileUtil;
import com.cyberia.selftravel.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen that posts text with images taken by the camera or picked from the album. The images
 * are uploaded one at a time with one token before the post.
 */
public abstract class ImagePostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell a camera result from an album result.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_PICK_PHOTO = 2;

    /**
     * Every image the user added, in order; its size sets how many more the album may return.
     */
    ArrayList<Image> images = new ArrayList<Image>();
    View rootView;
    /**
     * Never assigned in this class; when set, onDestroy cancels it.
     */
    Request<UploadToken> tokenRequest;
    /**
     * Queue read by uploadNextImage, which takes from the front; it is final, so it is filled and
     * emptied in place.
     */
    final List<Image> pendingImages = new ArrayList<Image>();
    LoadingDialog progressDialog;
    RecyclerView recyclerView;
    ImageGridAdapter adapter;
    private PopupWindow imagePopup;
    /**
     * Holds only the latest upload started, so onDestroy cancels at most that one.
     */
    private UploadTaskExecutor uploadTask;
    /**
     * Target URI created before the camera launches; onActivityResult reads the captured image
     * from it, not from the result intent.
     */
    private Uri cameraImageUri;
    private int maxImageCount;

    /**
     * Sets up the picker popup, the grid of at most maxCount images and the progress dialog shown
     * while posting; returns the popup.
     */
    final PopupWindow initImagePicker(int maxCount, int progressTitle, int progressMessage) {
        maxImageCount = maxCount;
        rootView = findViewById(R.id.root_container);
        View popupView = View.inflate(this, R.layout.menu_popup_select_image, null);
        popupView.findViewById(R.id.item_popupwindow_camera).setOnClickListener(this);
        popupView.findViewById(R.id.item_popupwindow_photo).setOnClickListener(this);
        popupView.findViewById(R.id.item_popupwindow_cancel).setOnClickListener(this);
        imagePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        adapter = new ImageGridAdapter();
        // Gives the adapter the same limit that maxImageCount keeps here.
        adapter.setMaxCount(maxCount);
        recyclerView.setAdapter(adapter);

        progressDialog = new LoadingDialog(this);
        progressDialog.setTitle(progressTitle);
        progressDialog.setMessage(progressMessage);
        // With both buttons hidden and cancelling turned off, the dialog can be closed only from
        // code, as onDestroy does.
        progressDialog.getConfirmButton().setVisibility(View.GONE);
        progressDialog.getCancelButton().setVisibility(View.GONE);
        progressDialog.getDialog().setCancelable(false);
        progressDialog.getDialog().setCanceledOnTouchOutside(false);
        return imagePopup;
    }

    /**
     * The picker popup's buttons: take a photo, pick from the album, or cancel.
     */
    final void onPickerClick(View v) {
        switch (v.getId()) {
            case R.id.item_popupwindow_camera:
                imagePopup.dismiss();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A new URI is made for each capture and kept in the field until the result
                // arrives.
                cameraImageUri = FileUtil.createImageUri();
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
                break;
            case R.id.item_popupwindow_photo:
                imagePopup.dismiss();
                Intent pickIntent = new Intent(this, PhotoPickActivity.class);
                // Asks the picker for the remaining slots only: with a max of 9 and 3 images
                // already chosen, it passes 6.
                pickIntent.putExtra("extra_pick_image_count", maxImageCount - images.size());
                startActivityForResult(pickIntent, REQUEST_PICK_PHOTO);
                break;
            case R.id.item_popupwindow_cancel:
                imagePopup.dismiss();
                break;
        }
    }

    abstract CallBack newUploadCallBack(String token, File file);

    /**
     * Uploads the next pending image with the token; false when none is left. Missing files are
     * skipped.
     */
    final boolean uploadNextImage(String token) {
        while (!pendingImages.isEmpty()) {
            // The image leaves the queue before the existence check, so a missing file is dropped
            // for good and the loop tries the next one.
            File file = new File(pendingImages.remove(0).imagePath.getPath());
            if (file.exists()) {
                FileUtil.cleanupFile(file.getPath());
                // The executor is saved so onDestroy can cancel the upload in flight, and the
                // callback receives the same token and file.
                uploadTask = UploadChainCallBack.putFile(getApplicationContext(), token, file,
                        newUploadCallBack(token, file));
                return true;
            }
            Logger.debug("Image %s does not exist, ignore it", file);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera or album result adds nothing.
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
                        // Picked images go into both lists in the same order, which keeps images
                        // and the grid aligned.
                        images.addAll(picked);
                        adapter.addImages(picked);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any token request and upload that may still be running, then closes the progress
        // dialog before calling super.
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
