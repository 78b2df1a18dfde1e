/*
 * Shows the user's name and avatar and sends edits to the server. The user comes from the "user"
 * extra, then from UserUtils; without either, the screen closes. A new name comes back from
 * TextFieldEditActivity and is posted as the "name" field. A picked avatar is loaded, scaled to a
 * square, written as a JPEG temp file and uploaded with a token requested for the image bucket.
 * onDestroy cancels a pending token request or upload.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.qiniu.rs.UploadTaskExecutor;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.ImageLoaderManager;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.ImageUtils;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.FeedbackResult;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.UploadToken;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.ActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's name and avatar ("user"). The name is edited on the text field screen; a new
 * avatar is picked from the album, scaled down, uploaded and then saved to the account.
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the name editor and the photo picker results.
     */
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_AVATAR = 2;

    Context context;
    User user;
    String previousAvatarUrl;
    /**
     * Token request in flight; onAvatarUploadFailed clears it and onDestroy cancels it.
     */
    Request<UploadToken> pendingUpload;
    private UploadTaskExecutor uploadTask;
    private ImageView avatarView;
    private TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        user = getIntent().getParcelableExtra("user");
        // A user passed in the intent takes precedence over the stored signed-in user.
        if (user == null) {
            user = UserUtils.getUser(context);
        }
        // With no user at all, the screen closes before a layout is set.
        if (user == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_user_profile);
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.action_bar_title_user_profile);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new UserProfileCloseClickListener(this));
        avatarView = (ImageView) findViewById(R.id.riv_image);
        avatarView.setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.tv_text);
        nameView.setOnClickListener(this);
        updateAccount(user);
    }

    final void updateAccount(User account) {
        nameView.setText(account.name);
        // A null avatar URL leaves the image view as it is.
        if (account.avatarUrl != null) {
            ImageLoaderManager.getInstance().getImageLoader().displayImage(account.avatarUrl, avatarView);
        }
    }

    /**
     * Saves the given fields ("name" or "avatar_url") to the account.
     */
    final void putUserProfile(Map params) {
        // The unchecked cast relies on callers passing String keys and values, as onActivityResult
        // does.
        @SuppressWarnings("unchecked")
        Map<String, String> fields = (Map<String, String>) params;
        // Both listeners receive the same params map that was sent.
        RequestManager.getInstance().post(ServerAPI.User.USER_INFO_URL, FeedbackResult.class,
                new UserProfileSaveSuccessListener(this, params), new UserProfileSaveErrorListener(this, params),
                false, fields, requestTag);
    }

    /**
     * Stores the picked picture as a square thumbnail of size pixels, then asks for an upload token.
     */
    final void onAvatarBitmapLoaded(Bitmap bitmap, int size) {
        // createScaledBitmap stretches the picture to size by size without keeping the aspect
        // ratio; for example, 800x600 with size 200 becomes 200x200, with filtering on.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
        // uploadAvatar rebuilds the path from the same name, so the file written here is the one
        // that gets uploaded.
        File file = new File(ImageUtils.getFilePath(this, "avatar_temp"));
        // A failed write is handled as a failed upload: the old avatar comes back and a toast
        // appears.
        if (!ImageUtils.writeJpeg(scaled, file)) {
            onAvatarUploadFailed();
            return;
        }
        // The scaled picture is shown at once, before the upload; onAvatarUploadFailed restores
        // the old avatar.
        avatarView.setImageBitmap(scaled);
        // Kept in pendingUpload so onDestroy can cancel it.
        pendingUpload = ServerAPI.Upload.Token.request(context, ServerAPI.Upload.Bucket.IMAGE,
                new UserProfileTokenCallback(this), requestTag);
    }

    final void uploadAvatar(String token) {
        String path = ImageUtils.getFilePath(this, "avatar_temp");
        // Kept so onDestroy can cancel the upload; the callback also receives the temp file path.
        uploadTask = UploadChainCallBack.putFile(context, token, new File(path),
                new UserProfileUploadCallBack(this, path));
    }

    /**
     * The old avatar is shown again.
     */
    final void onAvatarUploadFailed() {
        // The old avatar is reloaded from user.avatarUrl, which still holds the previous value.
        pendingUpload = null;
        updateAccount(user);
        ToastUtils.show(context, R.string.msg_user_avata_change_failed);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.riv_image:
                Intent pickIntent = new Intent(this, PhotoPickActivity.class);
                // The picker is asked for one picture, and only the first returned image is used.
                pickIntent.putExtra("extra_pick_image_count", 1);
                startActivityForResult(pickIntent, REQUEST_AVATAR);
                break;
            case R.id.tv_text:
                Intent nameIntent = new Intent(this, TextFieldEditActivity.class);
                nameIntent.putExtra("extra_title", getString(R.string.user_profile_name));
                // extra_allow_empty is not passed, so it defaults to false in the editor.
                nameIntent.putExtra("extra_text", user.name);
                startActivityForResult(nameIntent, REQUEST_NAME);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_NAME:
                String name = data.getStringExtra("extra_text");
                // The local name changes before the server has answered.
                user.name = name;
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                putUserProfile(params);
                break;
            case REQUEST_AVATAR:
                ArrayList<Image> picked = data.getParcelableArrayListExtra("extra_image_data");
                // Empty results, or a first image without a path, are ignored; otherwise the
                // decoded bitmap goes to UserProfileImageLoadingListener.
                if (picked != null && !picked.isEmpty() && picked.get(0).imagePath != null) {
                    ImageLoaderManager.getInstance().getImageLoader().loadImage(picked.get(0).imagePath.toString(),
                            new UserProfileImageLoadingListener(this));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The token request and upload are cancelled when the screen is destroyed.
        if (pendingUpload != null) {
            pendingUpload.cancel();
        }
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        super.onDestroy();
    }
}
