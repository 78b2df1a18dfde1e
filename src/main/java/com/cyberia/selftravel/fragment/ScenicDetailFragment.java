/*
 * Shows one scenic area's details and comments and keeps them reloadable. refresh builds a details
 * URL from the id and a location and hands it to RequestManager. bindDetails takes the response,
 * fills the adapter header, resets the comment page to 1 and starts the comment and nearby-count
 * requests; showComments then adds each comment page. The reload view, a login after a vote, and
 * the pull and shake listeners all lead back to refresh or loadMore. Every request carries
 * requestTag, so onDestroy can cancel whatever is still pending.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.ExplainActivity;
import com.cyberia.selftravel.activity.NaviMapActivity;
import com.cyberia.selftravel.activity.ScenicVideoListActivity;
import com.cyberia.selftravel.adapter.ScenicCommentAdapter;
import com.cyberia.selftravel.app.LoginChecker;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.download.DownloadManager;
import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.NearbyPeopleCount;
import com.cyberia.selftravel.model.ScenicAudio;
import com.cyberia.selftravel.model.ScenicDetails;
import com.cyberia.selftravel.widget.ConfirmDialog;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Details of one scenic area: a header with its name, intro, nearby count and function buttons,
 * followed by its comments. The main screen's first tab opens it without an id, so the area comes
 * from the current location; ScenicDetailActivity passes "extra_id" and "extra_coordinates".
 */
public class ScenicDetailFragment extends ScenicServiceFragment {

    /**
     * Implemented by a host activity that wants to know when the details can be refreshed by a
     * shake and when loading them failed.
     */
    public interface DetailsCallback {
        /**
         * The fallback built in onAttach returns true only while this fragment is visible and
         * refreshing is false.
         */
        boolean isReady();

        void onError();
    }

    /**
     * Preferences file and key that remember whether the first-use guide has been shown.
     */
    private static final String PREFS_NAME = "scenic_detail";
    private static final String KEY_MASK_SHOWN = "mask_shown";
    /**
     * Comments are asked for ten at a time, and a page with fewer rows counts as the last one.
     */
    private static final int COMMENT_PAGE_SIZE = 10;
    /**
     * Request code handed to LoginChecker for a vote; onActivityResult reloads when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_LOGIN_VOTE = 3;

    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    private final String pageTag = "ScenicDetailFragment";

    /**
     * -1 means no id was given, and refresh then asks for the area at the location instead.
     */
    int scenicId = -1;
    /**
     * Coordinates from the arguments; when null, refresh reads the device's current location on
     * every call.
     */
    private Location location;

    ScenicCommentAdapter adapter;
    PullToRefreshRecyclerView refreshLayout;
    private View loadingView;
    private View reloadView;

    DetailsCallback detailsCallback;
    /**
     * Created in onCreate from the application context.
     */
    DownloadManager downloadManager;
    Vibrator vibrator;
    private SensorManager sensorManager;
    /**
     * Registered with the accelerometer in onResume and removed in onPause, so shakes only count
     * while the fragment is resumed.
     */
    private ShakeSensorListener shakeListener;
    /** True while a details request started by a shake or a pull is running. */
    boolean refreshing;

    /** The first-use guide shown over the screen; any touch closes it. */
    Dialog dialog;

    /** The vote view and comment of the vote request in flight. */
    TextView voteView;
    Comment comment;

    /** Next comment page to load, starting at 1. */
    private int commentPage = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity implementing DetailsCallback takes over both answers.
        if (activity instanceof DetailsCallback) {
            detailsCallback = (DetailsCallback) activity;
        } else {
            // Without a host callback a shake refreshes while this tab is shown and idle.
            detailsCallback = new DetailsCallback() {
                @Override
                public boolean isReady() {
                    return isVisible() && !refreshing;
                }

                @Override
                public void onError() {
                }
            };
        }
    }

    @Override
    public void onDetach() {
        // Cleared so no reference to the detached host remains here.
        detailsCallback = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing "extra_id" keeps -1.
            scenicId = args.getInt("extra_id", -1);
            location = args.getParcelable("extra_coordinates");
        }
        Context appContext = getActivity().getApplicationContext();
        downloadManager = new DownloadManager(appContext);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
        shakeListener = new ShakeSensorListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scenic, container, false);
        loadingView = root.findViewById(R.id.loading_progress);
        reloadView = root.findViewById(R.id.reload_view);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload view is swapped for the spinner before asking again; bindDetails
                // hides the spinner once details arrive.
                reloadView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                refresh();
            }
        });

        refreshLayout = (PullToRefreshRecyclerView) root.findViewById(R.id.pulltorefresh_twowayview);
        // Both ends can be pulled at first; showComments narrows this to PULL_FROM_START after a
        // short comment page.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        RecyclerView recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ScenicCommentAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        ItemClickSupport support = ItemClickSupport.addTo(recyclerView);
        support.setOnItemClickListener(new EmptyItemClickListener(this));
        support.setOnItemSubViewClickListener(new ItemSubViewClickListener(this));

        // The list stays hidden behind the spinner until bindDetails has details to show.
        refreshLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guide is shown before the first details request starts.
        showGuideOnce();
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTag);
        // On a device without an accelerometer nothing is registered, so shakes never trigger
        // anything.
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        // Unregistering here stops sensor events while the fragment is paused.
        sensorManager.unregisterListener(shakeListener);
        MobclickAgent.onPageEnd(pageTag);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After logging in for a vote, the comments are reloaded so their vote state is the
        // user's.
        if (requestCode == REQUEST_LOGIN_VOTE && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * Requests the details again. Without an id the area nearest to the current location is asked
     * for, so a shake picks the area the user is in.
     */
    final void refresh() {
        // Explicit coordinates win. With scenicId -1 and no coordinates, the URL is built from
        // wherever the device is now, so the area can change between calls.
        Location where = location != null ? location : DistanceFormatUtil.getCurrentLocation(getActivity());
        String url = ServerAPI.Scenic.buildDetailsUrl(scenicId, where, false);
        RequestManager.getInstance().request(url, ScenicDetails.class,
                new ScenicDetailsSuccessListener(this), new ScenicDetailsErrorListener(this, url), requestTag);
    }

    /**
     * Loads the next page of comments, or ends the pull when no details are shown yet.
     */
    final void loadMore() {
        // Before any details arrive there is no area id to page comments for, so the pull is only
        // ended.
        if (details == null) {
            refreshLayout.onRefreshComplete();
            return;
        }
        loadComments();
    }

    static void bindDetails(ScenicDetailFragment fragment, ScenicDetails response) {
        // The pull indicator is ended whether or not the response carries details.
        fragment.refreshLayout.onRefreshComplete();
        if (response == null) {
            // A null response keeps details already on screen, as after a pull refresh, and shows
            // the reload view only when nothing was ever loaded.
            if (fragment.details == null) {
                fragment.showLoadError();
            }
            return;
        }
        fragment.details = response;
        fragment.loadingView.setVisibility(View.GONE);
        fragment.reloadView.setVisibility(View.GONE);
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        // Pulling at the end is allowed again, since a short comment page of the previous load may
        // have turned it off.
        fragment.refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        fragment.adapter.setHeader(response);
        fragment.adapter.notifyDataSetChanged();

        // Reset to 1 so showComments replaces the old comments instead of appending to them.
        fragment.commentPage = 1;
        fragment.loadComments();
        fragment.loadNearbyCount();
    }

    final void showLoadError() {
        loadingView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
    }

    private void loadComments() {
        // Page and size are added as extra query parameters after the URL the builder returns.
        String url = ServerAPI.Comments.buildUrl(getActivity(), details.id, ServerAPI.Comments.Type.SCENIC)
                + "&page=" + commentPage + "&size=" + COMMENT_PAGE_SIZE;
        RequestManager.getInstance().request(url, Comment.CommentList.class,
                new CommentListResponseListener(this), new ScenicDetailErrorListener(this, url), requestTag);
    }

    private void loadNearbyCount() {
        String url = ServerAPI.Scenic.nearbyCountUrl(details.id);
        RequestManager.getInstance().request(url, NearbyPeopleCount.class,
                new NearbyCountSuccessListener(this), new NearbyCountErrorListener(this, url), requestTag);
    }

    /**
     * Appends a page of comments. A short page means the last one was reached, and only pulling
     * from the start stays possible.
     */
    final void showComments(Comment.CommentList commentList) {
        refreshLayout.onRefreshComplete();
        List<Comment> page = commentList != null ? commentList.list : null;
        // A null list counts like an empty page. Both end paging the same way as a short page.
        if (page == null || page.size() < COMMENT_PAGE_SIZE) {
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (page == null || page.isEmpty()) {
            // An empty first page clears the list; an empty later page leaves the rows already
            // shown.
            if (commentPage == 1) {
                adapter.setDataItems(new ArrayList<Comment>());
            }
            return;
        }
        // Page 1 replaces the rows, while later pages are appended to a copy of them. Example:
        // with ten rows and commentPage 2, a page of four gives fourteen rows, commentPage 3, and
        // no more pulling at the end.
        List<Comment> all = new ArrayList<Comment>();
        if (commentPage > 1 && adapter.getDataItems() != null) {
            all.addAll(adapter.getDataItems());
        }
        all.addAll(page);
        adapter.setDataItems(all);
        commentPage++;
    }

    /**
     * Clicks on the header's function buttons.
     */
    static void handleSubViewClick(ScenicDetailFragment fragment, View view) {
        ScenicDetails details = fragment.details;
        // Clicks that reach the header before the details load are ignored.
        if (details == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        switch (view.getId()) {
            case R.id.scenic_detail_func_listen: {
                MobclickAgent.onEvent(activity, "v1_index_scenic_listen");
                // putParcelableArrayListExtra needs an ArrayList, so the sections are copied, and
                // a null list becomes an empty one.
                ArrayList<ScenicAudio> audios = new ArrayList<ScenicAudio>();
                if (details.audioIntroSections != null) {
                    audios.addAll(details.audioIntroSections);
                }
                Intent intent = new Intent(activity, ExplainActivity.class);
                intent.putParcelableArrayListExtra("extra_audio", audios);
                intent.putExtra("extra_id", details.id);
                intent.putExtra("extra_scenic_data", details);
                fragment.startActivity(intent);
                break;
            }
            case R.id.scenic_detail_func_navi: {
                MobclickAgent.onEvent(activity, "v1_index_scenic_navi");
                Intent intent = new Intent(activity, NaviMapActivity.class);
                intent.putExtra("extra_name", details.name);
                intent.putExtra("extra_id", details.id);
                intent.putExtra("extra_scenic_data", details);
                fragment.startActivity(intent);
                break;
            }
            case R.id.scenic_detail_func_live: {
                MobclickAgent.onEvent(activity, "v1_index_scenic_live");
                Intent intent = new Intent(activity, ScenicVideoListActivity.class);
                intent.putExtra("extra_id", details.id);
                intent.putExtra("extra_coordinates", details.location);
                intent.putExtra("extra_video_type", ServerAPI.ScenicVideos.Type.LIVE);
                fragment.startActivity(intent);
                break;
            }
            // showServiceDialog is inherited from ScenicServiceFragment.
            case R.id.scenic_detail_func_service:
                fragment.showServiceDialog();
                break;
            case R.id.scenic_detail_download:
                fragment.showDownloadDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Clicks on views inside a comment row; the vote view carries its comment as tag.
     */
    final void onActionClick(View view) {
        // Only the vote count view with a Comment tag acts; any other click inside a row is
        // ignored.
        if (view.getId() != R.id.comment_vote_count || !(view.getTag() instanceof Comment)) {
            return;
        }
        Comment target = (Comment) view.getTag();
        // A comment already voted for sends no second vote.
        if (target.isVoted) {
            return;
        }
        // When a login screen is needed, this tap's vote is dropped. After the login,
        // onActivityResult reloads the comments and the user can tap again.
        if (LoginChecker.needLogin(getActivity(), REQUEST_LOGIN_VOTE)) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "v1_index_scenic_comment_vote");
        // Kept in fields that VoteSuccessListener can reach through this fragment.
        voteView = (TextView) view;
        comment = target;
        Map<String, String> params = ServerAPI.Comments.getVoteParams(getActivity(), target.id,
                ServerAPI.Comments.Type.SCENIC);
        RequestManager.getInstance().addFormRequest(ServerAPI.Comments.VOTE_URL, Comment.VoteResult.class,
                new VoteSuccessListener(this), new ScenicDetailErrorListener(this, ServerAPI.Comments.VOTE_URL),
                false, params, requestTag);
    }

    private void showDownloadDialog() {
        // An area without an offline package offers no download.
        if (details.offlinePackage == null) {
            return;
        }
        ConfirmDialog downloadDialog = new ConfirmDialog(getActivity());
        downloadDialog.setConfirmText(R.string.confirm);
        downloadDialog.setCancelText(R.string.cancel);
        downloadDialog.setTitle(R.string.offline_download);
        downloadDialog.setMessage(getString(R.string.offline_download_prompt, details.name,
                Formatter.formatFileSize(getActivity(), details.offlinePackage.size)));
        downloadDialog.setConfirmListener(new DownloadDialogCallback(this));
        downloadDialog.show();
    }

    /**
     * The guide mask is shown over the first screen once per installation.
     */
    private void showGuideOnce() {
        SharedPreferences prefs = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_MASK_SHOWN, false)) {
            return;
        }
        // The flag is written before the dialog opens, so the guide is not shown again even if it
        // is never dismissed by touch.
        prefs.edit().putBoolean(KEY_MASK_SHOWN, true).apply();
        View mask = LayoutInflater.from(getActivity()).inflate(R.layout.layout_scenic_details_mask, null);
        mask.setOnTouchListener(new DismissOnTouchListener(this));
        // A translucent, title-less dialog lets the screen show through the mask.
        dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(mask);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Cancelling by requestTag keeps pending listeners from touching views of a destroyed
        // fragment.
        RequestManager.getInstance().cancelAll(requestTag);
        // A guide still open is dismissed together with the fragment.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
