/*
 * Shows one capsule's details with its images, location and comments, and lets the user post a
 * comment. onCreate binds the views, and initViews reads the id and mode from the intent and sets
 * up the action bar, geocoder and comment list. It then starts loadCapsule with the spinner
 * showing. The activity is its own Volley listener: a loaded CapsuleDetailRes goes through
 * onResponse to showCapsule, which stores it in capsule and fills in the title, text, image grid,
 * location and comments, while an error switches to the reload view. Pull-to-refresh and the
 * reload view both call loadCapsule again. A submitted comment is posted and, on success, inserted
 * at the top of the stored list without a reload.
 */
package com.cyberia.selftravel.activity;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.CapsuleDetailCommentAdapter;
import com.cyberia.selftravel.adapter.ImageUrlGridAdapter;
import com.cyberia.selftravel.app.ActionGuard;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.CapsuleDetailCommentRes;
import com.cyberia.selftravel.model.CapsuleDetailCommentUserRes;
import com.cyberia.selftravel.model.CapsuleDetailRes;
import com.cyberia.selftravel.model.CommentResponse;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.support.PaymentHelper;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.UserStore;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * 胶囊详情页面
 */
public class CapsuleDetailActivity extends BaseActivity implements View.OnClickListener,
        GeocodeSearch.OnGeocodeSearchListener, Response.Listener<CapsuleDetailRes>, Response.ErrorListener {

    /**
     * Passed to ActionGuard.isBlocked when the submit button is tapped; it has no other use here.
     */
    private static final int COMMENT_REQUEST_CODE = 20;
    /**
     * Intent extra key for the capsule id. A missing extra leaves capsuleId at -1, which
     * loadCapsule treats as nothing to load.
     */
    public static String CAPSULE_ID_EXTRA = "capsule_id";
    /**
     * These fields are assigned directly by CapsuleDetailActivity$$ViewInjector, so they must not
     * become private.
     */
    @InjectView(R.id.rv_capsule_comment)
    RecyclerView mCommentRv;
    @InjectView(R.id.psv_capsule)
    PullToRefreshScrollView mCapsulePsv;
    @InjectView(R.id.action_bar)
    ActionBar mActionBar;
    @InjectView(R.id.tv_capsule_title)
    TextView mTitleCapsuleTv;
    @InjectView(R.id.tv_capsule_time)
    TextView mTimeCapsuleTv;
    @InjectView(R.id.tv_capsule_des)
    TextView mDesCapsuleTv;
    @InjectView(R.id.gv_capsule_img)
    GridView mImgCapsuleGv;
    @InjectView(R.id.tv_capsule_location)
    TextView mLocationCapsuleTv;
    @InjectView(R.id.ll_main_content)
    View mainView;
    @InjectView(R.id.ll_reload_view)
    View mReloadView;
    @InjectView(R.id.loading_progress)
    CircularProgressBar mLoadingPb;
    @InjectView(R.id.et_capsule_comment_input)
    EditText commentInputEt;
    @InjectView(R.id.btn_capsule_comment_submit)
    Button submitCommentBtn;
    @InjectView(R.id.tv_rv_bottom_line)
    View commentRvBottonLine;

    /**
     * 胶囊ID
     */
    private int capsuleId = -1;
    /**
     * Read from the "activity_mode" extra. A value of 0 picks the detail URL and any other value
     * picks the user detail URL; exactly 1 also puts the owner's nickname in the title.
     */
    public int activityMode = 0;
    private GeocodeSearch geocodeSearch;
    private CapsuleDetailCommentAdapter commentAdapter;
    /**
     * Holds the last loaded capsule. Comment submission and updateCommentLine read it, so they
     * depend on a successful load having set it.
     */
    private CapsuleDetailRes capsule;
    /**
     * Holds the non-empty image paths of the current capsule, in order; this list is what the
     * preview screen receives.
     */
    ArrayList<Image> images;
    /**
     * The three mutually exclusive states switched by showOnly: content, spinner and reload view.
     */
    View[] views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capsule_detail);
        ButterKnife.inject(this);
        initViews();
    }

    private void initViews() {
        // Must be filled before the first showOnly call below, since showOnly iterates this array.
        views = new View[]{mainView, mLoadingPb, mReloadView};
        mReloadView.setOnClickListener(this);
        readIntentExtras();
        initActionBar();
        initGeocoder();
        // initComments runs before loadCapsule so that commentAdapter already exists when a
        // response is bound.
        initComments();
        showOnly(mLoadingPb);
        loadCapsule();
    }

    private void initGeocoder() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    private void readIntentExtras() {
        activityMode = getIntent().getIntExtra("activity_mode", 0);
        capsuleId = getIntent().getIntExtra(CAPSULE_ID_EXTRA, -1);
    }

    final void loadCapsule() {
        // -1 is the default from readIntentExtras and means no id was passed, so the reload view
        // is shown instead of sending a request; tapping reload lands here again.
        if (capsuleId == -1) {
            showOnly(mReloadView);
        } else {
            String url = activityMode == 0 ? ServerAPI.Capsules.detailUrl(capsuleId)
                    : ServerAPI.Capsules.userDetailUrl(capsuleId);
            // Both listener arguments are this activity: success reaches onResponse and failure
            // reaches onErrorResponse.
            RequestManager.getInstance().get(url, CapsuleDetailRes.class, this, this, requestTag);
        }
    }

    /**
     * 初始化评论控件
     */
    private void initComments() {
        submitCommentBtn.setOnClickListener(this);
        final PaymentHelper layoutManager = new PaymentHelper(this, 1, false);
        mCommentRv.setLayoutManager(layoutManager);
        mCommentRv.setItemAnimator(new DefaultItemAnimator());
        commentAdapter = new CapsuleDetailCommentAdapter(this);
        mCommentRv.setAdapter(commentAdapter);
        // Only a pull down from the top triggers a refresh. The refresh reruns loadCapsule without
        // showing the spinner, and the pull indicator is cleared later in showCapsule or
        // onErrorResponse.
        mCapsulePsv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mCapsulePsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadCapsule();
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        mActionBar.setTitle("胶囊详细");
        mActionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selecter);
        mActionBar.getLeftView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtils.isFastClick flags is dropped before the switch, so reload, back
        // and submit all share this guard.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_reload_view:
                showOnly(mLoadingPb);
                loadCapsule();
                break;
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.btn_capsule_comment_submit:
                // When ActionGuard.isBlocked returns true, nothing is sent and the input is left
                // as it is.
                if (ActionGuard.isBlocked(this, COMMENT_REQUEST_CODE)) {
                    break;
                }
                // Whitespace is trimmed first, so input made only of spaces counts as empty and
                // shows the toast instead of being submitted.
                final String comment = commentInputEt.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.show(this, "评论不为空");
                    break;
                } else {
                    submitComment(comment);
                }
                break;
            default:
                break;
        }
    }

    private void submitComment(final String comment) {
        String commentUrl = ServerAPI.Comments.Submit.URL;
        // Uses the loaded capsule's id, so it needs capsule to be set. Gson names the JSON keys
        // after CommentObj's instance fields, and the static CREATOR is not serialized.
        final CommentObj commentObj = new CommentObj(capsule.getId(), 5, comment);
        final String json = new Gson().toJson(commentObj);
        // 1 is a POST request
        RequestManager.getInstance().request(1, commentUrl, json, CommentResponse.class, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The comment appears in the list only after the server accepts it, and the
                // returned CommentResponse supplies its id. On failure only a toast is shown and
                // the typed text stays in the input.
                addCommentLocally(commentObj, (CommentResponse) response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.show(CapsuleDetailActivity.this, R.string.comment_submit_failed);
            }
        }, requestTag);
    }

    /**
     * Request body for a new comment. Its field names are also the JSON keys, so renaming them
     * changes what the server receives.
     */
    static class CommentObj implements Parcelable {

        private int object_id;
        private int object_type;
        private String content;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeToParcel and the Parcel constructor below must keep the same order: id, type,
            // then content.
            dest.writeInt(object_id);
            dest.writeInt(object_type);
            dest.writeString(content);
        }

        public CommentObj(final int object_id, final int object_type, final String content) {
            this.object_id = object_id;
            this.object_type = object_type;
            this.content = content;
        }

        public CommentObj() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<CommentObj> CREATOR = new Parcelable.Creator<CommentObj>() {
            public CommentObj createFromParcel(Parcel in) {
                return new CommentObj(in);
            }

            public CommentObj[] newArray(int size) {
                return new CommentObj[size];
            }
        };

        protected CommentObj(Parcel in) {
            this.object_id = in.readInt();
            this.object_type = in.readInt();
            this.content = in.readString();
        }
    }

    /**
     * Builds the new comment on the client from the stored user instead of reloading the capsule.
     * With no stored user, the author gets an empty nickname, an empty avatar URL and uid 0. The
     * timestamp comes from the device clock in yyyy-MM-dd HH:mm:ss form.
     */
    final void addCommentLocally(final CommentObj commentObj, final CommentResponse resObj) {
        CapsuleDetailCommentUserRes userRes = new CapsuleDetailCommentUserRes();
        User user = UserStore.getUser(this);
        String nickname = "";
        String avatarUrl = "";
        int uid = 0;
        if (user != null) {
            avatarUrl = user.avatarUrl;
            uid = user.uid;
            nickname = user.name;
        }
        userRes.setAvatarUrl(avatarUrl);
        userRes.setId(uid);
        userRes.setNickname(nickname);
        CharSequence create = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        CapsuleDetailCommentRes res = new CapsuleDetailCommentRes(userRes, create.toString(),
                commentObj.content, resObj.id);
        // Inserting at index 0 shows the new comment first. The adapter is then handed the same
        // list again and fully redrawn.
        capsule.getComments().add(0, res);
        commentAdapter.setDataItems(capsule.getComments());
        commentAdapter.notifyDataSetChanged();
        // 清空输入框
        commentInputEt.setText("");
        // The divider under the list shows once there is at least one comment, so it is rechecked
        // after the insert.
        updateCommentLine();
    }

    private void showOnly(View showView) {
        for (View view : views) {
            // Views are matched by id, so each entry needs a distinct id. The match is made
            // VISIBLE and every other entry GONE.
            if (showView.getId() == view.getId()) {
                showView.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void showCapsule(CapsuleDetailRes bean) {
        // Switching to the content first and then to the reload view on null leaves only the
        // reload view visible.
        showOnly(mainView);
        if (bean == null) {
            showOnly(mReloadView);
        } else {
            this.capsule = bean;
            mCapsulePsv.onRefreshComplete();
            bindCapsule();
        }
    }

    private void bindCapsule() {
        // Only mode 1 changes the title; every other mode keeps the default title set in
        // initActionBar.
        if (activityMode == 1) {
            mActionBar.setTitle(capsule.getUser().getNickname() + "的胶囊");
        }
        bindInfo();
        bindImages();
        refreshComments();
        updateCommentLine();
    }

    private void updateCommentLine() {
        if (capsule.getComments().size() > 0) {
            commentRvBottonLine.setVisibility(View.VISIBLE);
        } else {
            commentRvBottonLine.setVisibility(View.GONE);
        }
    }

    private void refreshComments() {
        commentAdapter.setDataItems(capsule.getComments());
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Empty paths are skipped, so images can be shorter than the list given to the grid adapter.
     * Grid positions are mapped to images with previewIndex.
     */
    private void bindImages() {
        // 计算图片地址
        images = new ArrayList<>();
        // Example: the paths ["a", "", "b"] give images [a, b], while the grid adapter below still
        // receives all three paths.
        for (String path : capsule.getImages()) {
            Image img = new Image();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            img.imagePath = Uri.parse(path);
            images.add(img);
        }
        mImgCapsuleGv.setAdapter(new ImageUrlGridAdapter(this, capsule.getImages()));
        mImgCapsuleGv.setSelector(new ColorDrawable(0));
        mImgCapsuleGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position comes from the grid, and images is what PhotoPreviewActivity
                // receives.
                int index = previewIndex(position);
                if (index >= 0) {
                    PhotoPreviewActivity.start(CapsuleDetailActivity.this, images, index);
                }
            }
        });
    }

    /**
     * Maps a grid position to an index in images by counting the non-empty paths before it. It
     * returns -1 for an empty path or a position past the end. Trace with ["a", "", "b"]: for
     * position 2 it passes "a" (index becomes 1), skips "" without counting it, then matches "b"
     * and returns 1. Position 1 hits "" and returns -1.
     */
    private int previewIndex(int position) {
        int index = 0;
        int i = 0;
        for (String path : capsule.getImages()) {
            boolean empty = TextUtils.isEmpty(path);
            // i is compared before it is incremented, so positions count from 0.
            if (i++ == position) {
                return empty ? -1 : index;
            }
            if (!empty) {
                index++;
            }
        }
        return -1;
    }

    private void bindInfo() {
        // 名称
        mTitleCapsuleTv.setText(capsule.getTitle());
        // 时间
        mTimeCapsuleTv.setText(capsule.getCreateTime());
        // 描述
        mDesCapsuleTv.setText(capsule.getContent());
        // 位置
        if (TextUtils.isEmpty(capsule.getLocationText())) {
            // With no stored location text, the address is resolved asynchronously from the
            // capsule's coordinates, and the text view is filled later in onRegeocodeSearched.
            LatLonPoint llp = new LatLonPoint(capsule.getLocation().latitude, capsule.getLocation().longitude);
            RegeocodeQuery geocodeQuery = new RegeocodeQuery(llp, 1000, "autonavi");
            geocodeSearch.getFromLocationAsyn(geocodeQuery);
        } else {
            mLocationCapsuleTv.setText(capsule.getLocationText());
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Serves both the first load and pull-to-refresh. The refresh indicator is cleared so the
        // user can pull again.
        showOnly(mReloadView);
        mCapsulePsv.onRefreshComplete();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Code 0 is success, and a success with a null result or address leaves the location text
        // unchanged. Any other code shows the fallback text.
        if (i == 0) {// 返回成功
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                mLocationCapsuleTv.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            }
        } else {
            mLocationCapsuleTv.setText("未知");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onResponse(CapsuleDetailRes capsuleDetailRes) {
        // A null response also ends up in showCapsule, which then shows the reload view.
        showCapsule(capsuleDetailRes);
    }
}
