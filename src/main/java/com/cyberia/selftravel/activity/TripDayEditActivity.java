/*
 * Edits one day of a trip and saves it through a chain of steps that share the saving flag. Text,
 * time and picture are held in tripDay, and the trip is chosen from a popup list loaded from the
 * server, or comes back through REQUEST_ADD_TRIP. saveDay needs a trip id above zero. If a new
 * picture was picked, saveDay requests an upload token and uploadImage sends the file; otherwise
 * it posts the day at once. showImage posts the day once saving is set, imageChanged is still true
 * and tripDay.image is present. onDestroy cancels a pending token request or upload.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.qiniu.rs.UploadTaskExecutor;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.TripAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.ImageLoaderManager;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.fragment.DatePickerFragment;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.FeedbackResult;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.Trip;
import com.cyberia.selftravel.model.TripDay;
import com.cyberia.selftravel.model.UploadToken;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.ConfirmDialog;

import java.io.File;

/**
 * Writes one day of a trip: text of up to 500 characters, one picture and a time, added to a trip
 * chosen from the user's trips (or a new one). An edited day comes as "extra_trip_day" with
 * "extra_mode" 1; a trip can be preselected with "extra_trip_data". Saving uploads a new picture
 * first, then posts the day to the trip.
 */
public class TripDayEditActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * A newly created trip comes back under this code, is selected and is put first in the popup
     * list.
     */
    private static final int REQUEST_ADD_TRIP = 4;

    /**
     * Display pattern for the date view; stored times use the pattern with seconds set in
     * onCreate.
     */
    final String dateFormat = "yyyy-MM-dd kk:mm";
    TripDay tripDay;
    int entryMode;
    Trip selectedTrip;
    /**
     * -1 means no trip has been chosen; saveDay refuses any id of zero or less.
     */
    int tripId = -1;
    Image selectedImage;
    /**
     * Marks a picture that still needs uploading; showImage clears it before posting, so one
     * upload leads to one post.
     */
    boolean imageChanged;
    /**
     * Token request in flight, kept so onDestroy can cancel it; uploadImage clears it once the
     * token arrives.
     */
    Request<UploadToken> pendingUpload;
    View saveButton;
    TextView countView;
    TextView dateView;
    ImageView imageView;
    CheckedTextView tripSelector;
    PopupWindow tripPopup;
    private PopupWindow imagePopup;
    private EditText contentEdit;
    private TripAdapter tripAdapter;
    private UploadTaskExecutor uploadTask;
    /**
     * True from saveDay until the post succeeds or a step fails; while it is set, the back key
     * gets default handling and showImage may post the day.
     */
    private boolean saving;
    /**
     * Receives picked or captured pictures from onActivityResult as messages with what set to 1.
     */
    private final Handler imageHandler = new TripDayEditImageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_day_edit);
        entryMode = getIntent().getIntExtra("extra_mode", 0);
        tripDay = getIntent().getParcelableExtra("extra_trip_day");
        // A new day gets the current time in the stored pattern, so the date view and the picker
        // always have a time to parse.
        if (tripDay == null) {
            tripDay = new TripDay();
            tripDay.time = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        }

        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(this);
        actionBar.setRightVisible(true);
        actionBar.getRightText().setText(R.string.save);
        saveButton = actionBar.getRightText();
        saveButton.setOnClickListener(this);

        tripSelector = (CheckedTextView) findViewById(R.id.trip_selector);
        tripSelector.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.content);
        countView = (TextView) findViewById(R.id.content_length);
        dateView = (TextView) findViewById(R.id.date);
        dateView.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.image);
        imageView.setOnClickListener(this);

        contentEdit.addTextChangedListener(new TripDayEditContentWatcher(this));
        contentEdit.setText(tripDay.content);
        // The stored time is parsed and reformatted to the shorter display pattern.
        dateView.setText(DateUtils.formatMillis(DateUtils.parseTime(tripDay.time), dateFormat));
        showImage();
        // Saving starts enabled when the day already has a picture or some text.
        saveButton.setEnabled(tripDay.image != null || !TextUtils.isEmpty(tripDay.content));

        initImagePopup();
        initTripPopup();
        Trip trip = getIntent().getParcelableExtra("extra_trip_data");
        // A trip passed by the caller is selected at once, so the user need not pick one before
        // saving.
        if (trip != null) {
            selectTrip(trip);
        }
    }

    private void initImagePopup() {
        View popupView = View.inflate(this, R.layout.menu_popup_select_image, null);
        popupView.findViewById(R.id.item_popupwindow_camera).setOnClickListener(this);
        popupView.findViewById(R.id.item_popupwindow_photo).setOnClickListener(this);
        popupView.findViewById(R.id.item_popupwindow_cancel).setOnClickListener(this);
        // Full-screen popup with the camera, album and cancel items; their clicks are handled in
        // onClick.
        imagePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The user's trips below the selector; its first row creates a new trip.
     */
    private void initTripPopup() {
        RecyclerView tripList = new RecyclerView(this);
        tripList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        tripAdapter = new TripAdapter();
        // The header row (item_header_trip_list) is the entry that creates a new trip.
        tripAdapter.setHeader(Boolean.TRUE);
        tripList.setAdapter(tripAdapter);
        ItemClickSupport.addTo(tripList).setOnItemClickListener(new TripDayEditTripPickListener(this));
        tripPopup = new PopupWindow(tripList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tripPopup.setOnDismissListener(new TripDayEditPopupDismissListener(this));
        // Trips load asynchronously under requestTag; a null response or list leaves the adapter
        // unchanged, and a failed load is only logged.
        RequestManager.getInstance().get(ServerAPI.User.TRIPS_URL, Trip.TripList.class, new Response.Listener<Trip.TripList>() {
            @Override
            public void onResponse(Trip.TripList response) {
                if (response != null && response.list != null) {
                    tripAdapter.setDataItems(response.list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(error, "Error loading trips");
            }
        }, requestTag);
    }

    /**
     * The id is what saveDay checks and what postDay builds the URL from.
     */
    private void selectTrip(Trip trip) {
        selectedTrip = trip;
        tripId = trip.id;
        tripSelector.setText(trip.title);
    }

    /**
     * Shows the picture chosen on this screen, else the day's uploaded picture. While saving, a
     * finished upload goes on to post the day.
     */
    final void showImage() {
        // A picture chosen on this screen takes precedence over the day's stored small image; if
        // there is neither, the view is left as it is.
        if (selectedImage != null && selectedImage.imagePath != null) {
            ImageLoaderManager.getInstance().getImageLoader().displayImage(selectedImage.imagePath.toString(), imageView);
        } else if (tripDay.image != null && tripDay.image.smallImage != null) {
            ImageLoaderManager.getInstance().getImageLoader().displayImage(tripDay.image.smallImage, imageView);
        }
        // When this runs during a save with tripDay.image filled and imageChanged still set, the
        // flag is cleared before posting, so a second call does not post the day again.
        if (saving && tripDay.image != null && imageChanged) {
            imageChanged = false;
            postDay();
        }
    }

    /**
     * Path of a picture picked from the album, or null when the provider has none.
     */
    final String resolveContentUri(Uri uri) {
        // Asks the provider for the file path column of the Uri; the finally block closes the
        // cursor even if reading throws.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor yields null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Saves the day: a new picture is uploaded first, then the day is posted to the chosen trip.
     */
    final void saveDay() {
        // Without a trip nothing is sent and the save button stays enabled.
        if (tripId <= 0) {
            ToastUtils.show(this, R.string.trip_day_choose_trip);
            return;
        }
        // The flag and the disabled button block a second save until onPostSuccess, onUploadFailed
        // or handleUploadError.
        saving = true;
        saveButton.setEnabled(false);
        // The token and upload steps run only for a changed, picked picture; otherwise the day is
        // posted as it is.
        if (imageChanged && selectedImage != null) {
            // TripDayEditUploadCallback handles the failures; the token itself starts the upload.
            pendingUpload = ServerAPI.UploadApi.TokenApi.request(getApplicationContext(),
                    ServerAPI.UploadApi.Bucket.instance.getDomain(), new TripDayEditUploadCallback(this) {
                        @Override
                        public void onSuccess(String token) {
                            uploadImage(token);
                        }
                    }, requestTag);
        } else {
            postDay();
        }
    }

    /**
     * Uploads the chosen picture with the given token.
     */
    final void uploadImage(String token) {
        // The token request has finished; clearing the field keeps onDestroy from cancelling a
        // completed request.
        pendingUpload = null;
        // saveDay checked selectedImage before requesting the token; getPath turns its Uri into a
        // file path for the upload.
        File file = new File(selectedImage.imagePath.getPath());
        // Kept so onDestroy can cancel a running upload.
        uploadTask = UploadChainCallBack.putFile(getApplicationContext(), token, file,
                new TripDayEditQiniuCallBack(this, file));
    }

    private void postDay() {
        // The whole tripDay is serialized with Gson and posted to the chosen trip's days URL.
        RequestManager.getInstance().request(Request.Method.POST, ServerAPI.TripApi.daysUrl(tripId),
                new Gson().toJson(tripDay), FeedbackResult.class, new TripDayEditPostResponseListener(this),
                new TripDayEditPostErrorListener(this), requestTag);
    }

    final void onPostSuccess() {
        saving = false;
        ToastUtils.show(this, R.string.trip_day_saved);
        Intent data = new Intent();
        // The saved day is returned to the caller under the same key it can be passed in with.
        data.putExtra("extra_trip_day", tripDay);
        setResult(RESULT_OK, data);
        finish();
    }

    final void onUploadFailed() {
        saving = false;
        // Re-enabling the button lets the user retry the whole save.
        saveButton.setEnabled(true);
        ToastUtils.show(this, R.string.trip_day_save_failed);
    }

    final void handleUploadError(String error) {
        Logger.warn("Upload token error: %s", error);
        saving = false;
        saveButton.setEnabled(true);
        // The server's message is shown when there is one, otherwise the generic failure text.
        ToastUtils.show(this, TextUtils.isEmpty(error) ? getString(R.string.trip_day_save_failed) : error);
    }

    private boolean hasChanges() {
        // A picked picture or any text counts as a change, so an existing day that already has
        // text always triggers the prompt.
        return imageChanged || !TextUtils.isEmpty(contentEdit.getText());
    }

    private void confirmLeave() {
        if (!hasChanges()) {
            finish();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.trip_day_save_prompt);
        dialog.setConfirmText(R.string.trip_day_keep_editing);
        // The confirm button is labelled to keep editing and the cancel button to save; only the
        // confirm listener is set here.
        dialog.setCancelText(R.string.save);
        dialog.setConfirmListener(new TripDayEditActionListener(this));
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a save the back key gets the default handling instead of the leave prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK && !saving) {
            confirmLeave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped, so one tap cannot start two saves or open
        // a popup twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_left:
                confirmLeave();
                break;
            case R.id.action_bar_right_text:
                saveDay();
                break;
            case R.id.trip_selector:
                // The arrow drawable is shown while the list is open; tripPopup has its own
                // dismiss listener.
                tripSelector.setCheckMarkDrawable(R.drawable.ic_arrow_more);
                tripPopup.showAsDropDown(tripSelector);
                break;
            case R.id.date:
                // The picker opens at the day's current time, and TripDayEditTimeSetListener
                // receives the chosen time.
                DatePickerFragment picker = new DatePickerFragment(DateUtils.parseTime(tripDay.time));
                picker.setListener(new TripDayEditTimeSetListener(this));
                picker.show(getFragmentManager(), DatePickerFragment.DATE_PICKER_TAG);
                break;
            case R.id.image:
                imagePopup.showAtLocation(getWindow().getDecorView(), android.view.Gravity.BOTTOM, 0, 0);
                break;
            case R.id.item_popupwindow_camera:
                imagePopup.dismiss();
                // The capture intent is sent without an output file, so the picture comes back in
                // the result's extras rather than as a Uri.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.item_popupwindow_photo:
                imagePopup.dismiss();
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
            case R.id.item_popupwindow_cancel:
                imagePopup.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results change nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
            case REQUEST_ALBUM:
                // The handler takes the album's Uri, or the camera's bitmap from the extras.
                Message message = imageHandler.obtainMessage(1, data.getData());
                if (data.getData() == null && data.getExtras() != null) {
                    message.setData(data.getExtras());
                }
                message.sendToTarget();
                // A new picture is something to save, so the button is enabled before the handler
                // has loaded it.
                saveButton.setEnabled(true);
                break;
            case REQUEST_ADD_TRIP:
                Trip trip = data.getParcelableExtra("extra_trip_data");
                if (trip != null) {
                    selectTrip(trip);
                    // The new trip goes first in the list data, so it appears at the top without
                    // reloading.
                    tripAdapter.getDataItems().add(0, trip);
                    tripAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both in-flight steps of a save are cancelled when the screen is destroyed.
        if (pendingUpload != null) {
            pendingUpload.cancel();
        }
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        super.onDestroy();
    }
}
