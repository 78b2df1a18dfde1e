/*
 * Lets the user compose and send a capsule with a title, a story (remaining characters out of 200
 * shown live), a place from an AMap location fix, an opening date picked from a bottom dialog, and
 * up to four images from the camera or a gallery picker. Picked images are kept twice:
 * selectedImages mirrors the grid, and imagesToUpload is a queue that uploadImages drains one file
 * at a time through Qiniu before postCapsule sends the form. On send, the inputs are re-read and
 * checked in a fixed order. With images queued, requestPublish builds the upload request; with
 * none, postCapsule runs at once. onUploadFailed and cancelUpload reset the queue state.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.Request;
import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadTaskExecutor;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ImageGridAdapter;
import com.cyberia.selftravel.app.ActionGuard;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.PublishResult;
import com.cyberia.selftravel.util.AppLogger;
import com.cyberia.selftravel.util.DensityUtil;
import com.cyberia.selftravel.util.FileUtil;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.BottomDialog;
import com.cyberia.selftravel.widget.LoadingDialog;
import com.cyberia.selftravel.widget.SlideDatePickView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布胶囊
 */
public class BuryCapsuleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Caps the grid adapter and sets how many more images the gallery picker may return
     * (MAX_IMAGE_COUNT minus those already selected).
     */
    public static int MAX_IMAGE_COUNT = 4;

    /**
     * Stored as the tag of placeText so onClick can tell whether a tap on the place row should
     * show the address, retry locating, or do nothing while LOADING.
     */
    enum LocationStatus {
        LOADING, FAIL, SUCCESS;
    }

    /**
     * Passed as the time argument to requestLocationData, and used as the field default for
     * scenicId.
     */
    public static final int INVALID_VALUE = -1;

    private TextView contentLengthText;

    private EditText themeInput;

    private EditText storyInput;

    TextView placeText;

    TextView timeText;

    /**
     * theme, content, place and time are snapshots taken by readInputs; onClick validates these
     * copies, not the live views.
     */
    private String theme;

    private String content;

    private String place;

    private String time;

    /**
     * Stays null until set elsewhere; send is refused while it is null, and postCapsule reads its
     * longitude and latitude.
     */
    AMapLocation location;
    /**
     * 选择图片的弹出窗口
     */
    PopupWindow selectedImageMenuPopup;
    /**
     * 屏幕的整个界面
     */
    ViewGroup rootView;

    /**
     * 调用系统照相机,返回值
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PHOTO_SELECT = 2;

    /**
     * 请求删除已选择的图片
     **/
    private static final int REQUEST_DELETE_IMAGE = 7;
    /**
     * 发送前交给ActionGuard检查的请求码
     */
    private static final int REQUEST_PERMISSION = 9;
    /**
     * 加载进度对话框
     */
    LoadingDialog mLoadDialog;
    private RecyclerView imageList;

    /**
     * Queue of images not yet uploaded; uploadImages removes from the front, and onUploadFailed
     * puts the in-flight image back at index 0 so a retry resumes with it.
     */
    List<Image> imagesToUpload = new ArrayList<Image>();
    /**
     * Read by postCapsule in list order to build the image0, image1, … parameters.
     */
    ArrayList<String> uploadedUrls = new ArrayList<String>();
    /**
     * Every image currently shown in the grid; this list is not consumed by uploading, and
     * uploadImages uses it to tell a finished queue from an empty selection.
     */
    ArrayList<Image> selectedImages = new ArrayList<Image>();

    /**
     * Kept so cancelUpload can cancel the publish request if it is still pending.
     */
    Request<PublishResult> submitRequest;
    private UploadTaskExecutor uploadTask;

    //照相机的uri
    private Uri imageUri;
    private static final String STATE_IMAGE_URI = "state_image_uri";
    /**
     * The image whose upload is in flight; it is null when nothing is being uploaded.
     */
    private Image uploadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restore the camera output Uri before any camera result can arrive, so
            // onActivityResult can find the file.
            imageUri = savedInstanceState.getParcelable(STATE_IMAGE_URI);
        }
        setContentView(R.layout.activity_bury_capsule);
        // rootView is a second, separate inflation of the same layout, not the view tree passed to
        // setContentView.
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_bury_capsule, null);
        themeInput = (EditText) findViewById(R.id.theme);
        storyInput = (EditText) findViewById(R.id.story);
        // 统计所输入的正文字数，并显示
        storyInput.addTextChangedListener(new CharCountWatcher());
        placeText = (TextView) findViewById(R.id.place);
        timeText = (TextView) findViewById(R.id.time);
        contentLengthText = (TextView) findViewById(R.id.tv_content_length);

        // Runs once here so the four string fields are non-null from the start; onClick reads them
        // again before validating.
        readInputs();
        initPopupMenu();
        initActionBar();
        initImageList();
        startLocating();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_IMAGE_URI, imageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release the location manager so the listener gets no more updates after the activity is
        // gone.
        stopLocation();
    }

    /**
     * Created as a field initializer, so the same listener instance is registered in startLocating
     * and removed in stopLocation.
     */
    private AMapLocationListener locationListener = new LocationListenerImpl(BuryCapsuleActivity.this);


    /**
     * 停止定位并释放定位资源
     */
    final void stopLocation() {
        // Nulling the manager after destroy makes repeated calls no-ops.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.destroy();
            locationManager = null;
        }
    }

    private LocationManagerProxy locationManager;

    /**
     * 开始定位用户所在位置
     */
    private void startLocating() {
        // Mark the place row as LOADING so taps on it do nothing until the tag becomes SUCCESS or
        // FAIL.
        placeText.setTag(LocationStatus.LOADING);
        placeText.setHint(getStrFromId(R.string.get_loc_ing));
        locationManager = LocationManagerProxy.getInstance(this);
        // Uses the "lbs" provider with INVALID_VALUE (-1) as the time argument and 20 metres as
        // the distance argument.
        locationManager.requestLocationData("lbs", INVALID_VALUE, 20.0f, locationListener);
    }


    /**
     * 初始化选择图片的底部弹出窗口
     */
    private void initPopupMenu() {
        View selectedImageMenu = View.inflate(activity, R.layout.menu_popup_select_image, null);
        selectedImageMenu.findViewById(R.id.item_popupwindow_camera).setOnClickListener(this);
        selectedImageMenu.findViewById(R.id.item_popupwindow_photo).setOnClickListener(this);
        selectedImageMenu.findViewById(R.id.item_popupwindow_cancel).setOnClickListener(this);
        // 创建全屏的弹出窗口
        selectedImageMenuPopup = new PopupWindow(selectedImageMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        selectedImageMenuPopup.setContentView(selectedImageMenu);
    }

    /**
     * Besides the image grid, this also wires the time and place rows and builds the publishing
     * progress dialog, which the user can neither cancel nor dismiss by touching outside.
     */
    private void initImageList() {

        findViewById(R.id.rl_time).setOnClickListener(this);
        findViewById(R.id.rl_place).setOnClickListener(this);
        mLoadDialog = new LoadingDialog(this);
        mLoadDialog.getIconView().setVisibility(View.GONE);
        mLoadDialog.setTitle(R.string.dialog_title_publishing_comments);
        mLoadDialog.setMessage(getStrFromId(R.string.upload_img_ing));
        mLoadDialog.getCancelButton().setText(R.string.dialog_cancel_sending);
        mLoadDialog.getCancelButton().setVisibility(View.GONE);
        mLoadDialog.getDialog().setCancelable(false);
        mLoadDialog.getDialog().setCanceledOnTouchOutside(false);
        mLoadDialog.setOnCancelListener(new DialogCancelListener(this));

        imageList = (RecyclerView) findViewById(R.id.recyclerview);
        // Four columns, matching MAX_IMAGE_COUNT, so all selectable images fit in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        int padding = DensityUtil.dip2px(activity, 13);
        // With 13dp converted to px, the left and right padding get half (for example 26px gives
        // 13px), and the divider supplies the full spacing between cells.
        imageList.setPadding(padding / 2, padding, padding / 2, 0);
        DividerItemDecoration divider = new DividerItemDecoration(padding, padding);
        divider.initWithRecyclerView(imageList);
        imageList.addItemDecoration(divider);
        imageList.setLayoutManager(layoutManager);
        ImageGridAdapter adapter = new ImageGridAdapter();
        adapter.setMaxCount(MAX_IMAGE_COUNT);
        ItemClickSupport.addTo(imageList).setOnItemSubViewClickListener(new SubViewClickListener(this, adapter));
        imageList.setAdapter(adapter);
    }

    /**
     * 获取Activity返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PHOTO_SELECT:
                // Gallery result: the returned images are appended to both lists and to the grid,
                // because the picker was given only the remaining count.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<Image> images = data.getParcelableArrayListExtra("extra_image_data");
                    if (images != null) {
                        selectedImages.addAll(images);
                        imagesToUpload.addAll(images);
                        ImageGridAdapter adapter = (ImageGridAdapter) imageList.getAdapter();
                        adapter.addImages(images);
                    }
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // 确认添加文件imagefile存在，避免文件不存在引起的闪退
                    File imagefile = new File(imageUri.getPath());
                    if (imagefile.exists()) {
                        FileUtil.processImage(imageUri.getPath());
                        Image image = new Image();
                        image.showDelBtn = false;
                        image.imagePath = imageUri;
                        // A new Image's id may be null or empty; it is normalised to "" here.
                        if (TextUtils.isEmpty(image.imageId)) {
                            image.imageId = "";
                        }
                        selectedImages.add(image);
                        imagesToUpload.add(image);
                        ImageGridAdapter adapter = (ImageGridAdapter) imageList.getAdapter();
                        //逐个添加到选择图片的集合
                        adapter.addImage(image);
                    }
                }
                break;
            case REQUEST_DELETE_IMAGE:
                // The returned list holds the images that remain after deletion, and it replaces
                // both lists and the grid contents wholesale.
                if (resultCode == RESULT_OK && data != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Image> images = data.getParcelableArrayListExtra("delete_position");
                    for (Image image : images) {//将剩余图片的删除按钮隐藏
                        image.showDelBtn = false;
                        if (TextUtils.isEmpty(image.imageId)) {
                            image.imageId = "";
                        }
                    }

                    // Rebuilding the queue from every remaining image means a later send uploads
                    // all of them again from the start.
                    imagesToUpload.clear();
                    imagesToUpload.addAll(images);
                    selectedImages.clear();
                    selectedImages.addAll(images);

                    ImageGridAdapter adapter = (ImageGridAdapter) imageList.getAdapter();
                    adapter.setImages(images);
                }
                break;
        }
    }


    @SuppressWarnings("unchecked")
    private void requestPublish() {
        ServerAPI.Upload.CapsuleRequests.CapsuleParams params = new ServerAPI.Upload.CapsuleRequests.CapsuleParams();
        params.type = ServerAPI.Upload.Type.CAPSULE;
        // The response listener receives this activity; the request is kept in submitRequest so it
        // can be cancelled.
        submitRequest = ServerAPI.Upload.CapsuleRequests.createRequest(getApplicationContext(), params, requestTag,
                new SubmitResponseListener(this));
    }

    /**
     * 上传单张图片，不存在的图片会被跳过；所有图片上传完后提交胶囊数据
     *
     * @param uploadToken Upload token to be used
     */
    final void uploadImages(String uploadToken) {
        Authorizer authorizer = new Authorizer();
        authorizer.setUploadToken(uploadToken);
        // 使用默认key
        String key = IO.UNDEFINED_KEY;
        PutExtra extra = new PutExtra();
        extra.params = new HashMap<String, String>();
        if (imagesToUpload.size() <= 0 && selectedImages.size() > 0) {//上传完成
            uploadingImage = null;
            postCapsule();
            return;
        } else {
            uploadingImage = imagesToUpload.remove(0);
            String absPath = uploadingImage.imagePath.getPath();
            // The file is processed in place before its existence is checked and it is uploaded.
            FileUtil.processImage(absPath);
            File fileToUpload = new File(absPath);
            AppLogger.debug("Uploading image %s", fileToUpload);

            if (!fileToUpload.exists()) {
                AppLogger.debug("Image %s does not exists, ignore it", fileToUpload);
                uploadImages(uploadToken);
            } else {
                // 通过七牛上传文件
                uploadTask = IO.putFile(getApplicationContext(), authorizer, key, Uri.fromFile(fileToUpload), extra,
                        new UploadCallback(this, uploadToken, fileToUpload));
            }
        }
    }

    /**
     * Puts the in-flight image back at the head of the queue so the next send retries it first,
     * then hides the progress dialog and shows a failure toast.
     */
    final void onUploadFailed() {
        if (uploadingImage != null) {
            imagesToUpload.add(0, uploadingImage);
            uploadingImage = null;
        }
        mLoadDialog.dismiss();
        Toast.makeText(BuryCapsuleActivity.this, getStrFromId(R.string.upload_bury_capsule_fail), Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops both stages, the pending publish request and the running Qiniu task, and empties the
     * queue. After this, a new send with images only goes through requestPublish if the grid is
     * changed and the queue is refilled.
     */
    final void cancelUpload() {
        if (submitRequest != null && !submitRequest.isCanceled()) {
            submitRequest.cancel();
        }
        imagesToUpload.clear();
        uploadingImage = null;
        if (uploadTask != null) {
            uploadTask.cancel();
            uploadTask = null;
        }
        // Dismiss only when showing, so the method can run whether or not the dialog is up.
        if (mLoadDialog != null && mLoadDialog.getDialog().isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    private void initActionBar() {
        ActionBar bar = (ActionBar) findViewById(R.id.action_bar);
        bar.setTitle(getResources().getString(R.string.bury_capsue_title));
        bar.setBackgroundColor(ValidationUtils.THEME_COLOR);
        bar.getLeftButton().setImageResource(R.drawable.special_action_bar_back_selecter);
        bar.getLeftButton().setOnClickListener(this);
        bar.getRightText().setText(getStrFromId(R.string.send));
        bar.getRightText().setOnClickListener(this);
    }

    private class CharCountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the remaining count, for example 37 typed characters gives "163/200". The
            // value goes negative past 200 unless the layout limits input.
            contentLengthText.setText(200 - s.length() + "/200");
        }
    }

    private void readInputs() {
        theme = themeInput.getText().toString();
        content = storyInput.getText().toString();
        time = timeText.getText().toString();
        place = placeText.getText().toString();
    }

    private void showDatePicker() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_date_picker_view, null);
        SlideDatePickView spvDate = (SlideDatePickView) contentView.findViewById(R.id.spv_date);
        // With no date chosen yet, the picker opens on today's date formatted as yyyy-MM-dd;
        // otherwise it opens on the date already shown.
        if (TextUtils.isEmpty(timeText.getText().toString().trim())) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            spvDate.setDate(format.format(new Date()));
        } else {
            spvDate.setDate(timeText.getText().toString().trim());
        }
        Button confirmBtn = (Button) contentView.findViewById(R.id.btn_pick_confirm);
        BottomDialog dialog = new BottomDialog(this, contentView);
        confirmBtn.setOnClickListener(new DatePickConfirmListener(this, spvDate, dialog));
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_place:
                // A FAIL tag restarts locating on tap; while LOADING, the tap is ignored.
                if (placeText.getTag() == LocationStatus.SUCCESS) {
                    ToastUtils.show(this, placeText.getText());
                } else if (placeText.getTag() == LocationStatus.FAIL) {
                    startLocating();
                }
                break;
            case R.id.rl_time:
                showDatePicker();
                break;
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.action_bar_right_text:
                // Sending proceeds only when ActionGuard does not intercept the action.
                if (!ActionGuard.intercept(this, REQUEST_PERMISSION)) {
                    readInputs();
                    // Checks run in this order and only the first failure is toasted; a missing
                    // location fix and an empty place text share the same message. equals("") lets
                    // whitespace-only text through.
                    if (location == null) {
                        ToastUtils.show(activity, R.string.get_loc_fail);
                    } else if (theme.equals("")) {
                        ToastUtils.show(activity, R.string.input_thieme);
                    } else if (content.equals("")) {
                        ToastUtils.show(activity, R.string.input_content);
                    } else if (place.equals("")) {
                        ToastUtils.show(activity, R.string.get_loc_fail);
                    } else if (time.equals("")) {
                        ToastUtils.show(activity, R.string.input_open_time);
                    } else {
                        // Only queued images take the upload route; with an empty queue the form
                        // goes straight to postCapsule with whatever URLs uploadedUrls holds.
                        if (!imagesToUpload.isEmpty()) {
                            requestPublish();
                        } else {
                            postCapsule();
                        }
                    }
                }
                break;
            case R.id.item_popupwindow_camera:
                // 打开照相机,生成新的图片
                selectedImageMenuPopup.dismiss();
                openCamera();
                break;
            case R.id.item_popupwindow_photo:
                selectedImageMenuPopup.dismiss();
                Intent intent = new Intent(activity, PhotoMutilSelectActivity.class);
                // For example, with one image already selected the picker may return three more.
                intent.putExtra("extra_pick_image_count", MAX_IMAGE_COUNT - selectedImages.size());
                //将已选择的图片的集合传给图库选择图片页面，在已选择的图片的基础上再添加
                intent.putExtra("extra_image_data", selectedImages);
                startActivityForResult(intent, REQUEST_PHOTO_SELECT);
                break;
            case R.id.item_popupwindow_cancel:
                selectedImageMenuPopup.dismiss();
                break;
        }
    }

    /**
     * 提交胶囊数据
     */
    private void postCapsule() {
        // Defaults to 0 when the intent lacks the extra, which replaces the INVALID_VALUE field
        // default.
        scenicId = getIntent().getIntExtra(CapsuleListActivity.SCENIC_ID_KEY, 0);
        Map<String, String> params = new HashMap<String, String>();
        params.put("scenic_id", String.valueOf(scenicId));
        params.put("title", theme);
        params.put("content", content);
        // The date and place are read trimmed from the views at send time, while the title and
        // content come from the readInputs snapshots.
        params.put("reveal_time", timeText.getText().toString().trim());
        params.put("location_text", placeText.getText().toString().trim());
        params.put("longitude", location.getLongitude() + "");
        params.put("latitude", location.getLatitude() + "");
        // Two uploaded URLs produce the keys image0 and image1.
        for (int i = 0; i < uploadedUrls.size(); i++) {
            params.put("image" + i, uploadedUrls.get(i));
        }
        String createPostUrl = ServerAPI.UrlConfig.CAPSULE_PUBLISH;
        RequestManager.getInstance().request(createPostUrl, StatusResponse.class, new CapsuleSuccessListener(this), new CapsuleErrorListener(this), false, params, requestTag);
    }


    public int scenicId = INVALID_VALUE;//景点ID

    private void openCamera() {
        Intent intentFromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
        // The Uri is stored before launching the camera so the result handler and
        // onSaveInstanceState can use it.
        imageUri = FileUtil.createImageUri();
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intentFromCapture, REQUEST_CAMERA);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back first closes the image menu if it is open, and only otherwise gets default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && selectedImageMenuPopup.isShowing()) {
            selectedImageMenuPopup.dismiss();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
