/*
 * Shows one trip's details as a scrolling list, with praise, comment and share buttons beneath it.
 * onCreate finds the trip id in the launching intent, then either requests the trip detail or
 * shows the empty hint. Network responses, errors and clicks go to separate listener objects, each
 * built with this activity. When another screen returns, onActivityResult picks the next step from
 * selectedActionId: a vote request or the comment list. The activity registers with the shared
 * activity stack when created and removes the current entry when destroyed.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.TripDetailAdapter;
import com.cyberia.selftravel.app.AppActivityStack;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.model.Trip;
import com.cyberia.selftravel.model.TripDetail;
import com.cyberia.selftravel.support.ClickListener;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.Map;

/**
 * 游记详情/编辑界面。
 */
public class TripDetailEditActivity extends BaseActivity {

    private ActionBar actionBar;
    TripDetailAdapter tripAdapter;

    View loadingProgress;
    private View emptyHintView;
    private Context appContext;

    private RecyclerView recyclerView;

    /**
     * Stays -1 when the intent carries neither a trip nor an id, and -1 is the signal that there
     * is nothing to load.
     */
    private int tripId;
    String tripName;

    TextView praiseView;
    TextView commentView;
    /**
     * Request code sent when the comment list is opened from startCommentList.
     */
    private final int commentRequestCode = 0x1;
    /**
     * Read by onActivityResult after a RESULT_OK with request code 926 to choose the action to
     * resume; it starts as the praise view's id.
     */
    int selectedActionId = R.id.tv_praise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();

        setContentView(R.layout.activity_trip_detail_list);

        // Must run before the id check below, because loadingProgress and emptyHintView are only
        // looked up inside it.
        initViews();

        // A parcelable Trip extra takes priority, and "extra_id" with a default of -1 is only the
        // fallback.
        Trip trip = getIntent().getParcelableExtra("extra_trip_data");
        if (trip == null)
            tripId = getIntent().getIntExtra("extra_id", -1);
        else
            tripId = trip.id;

        // With a valid id the spinner shows while the detail request runs; with -1 no request is
        // made and the empty hint replaces the spinner.
        if (tripId != -1) {
            loadTripDetail(tripId);
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            loadingProgress.setVisibility(View.GONE);
            emptyHintView.setVisibility(View.VISIBLE);
        }

        // Paired with removeCurrent in onDestroy, so the two calls must stay balanced.
        AppActivityStack.getInstance().addActivity(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, if selectedActionId holds tv_comment, a RESULT_OK with code 926 opens the
        // comment list, and tv_praise sends a vote instead.
        if (resultCode == Activity.RESULT_OK && requestCode == 926) {
            switch (selectedActionId) {
                case R.id.tv_praise:
                    loadComments();
                    break;
                case R.id.tv_comment:
                    startCommentList();
                    break;
                default:
                    break;
            }
        } else if (resultCode == 2) {
            // Adds the returned "count" (default 0) to the number on the comment button, so a
            // shown "5" and a count of 2 give "7"; the button text must parse as an integer.
            int plusCount = data.getIntExtra("count", 0) + Integer.parseInt(commentView.getText().toString());
            commentView.setText(String.valueOf(plusCount));
        }
    }

    protected void startCommentList() {
        Intent intent = new Intent(appContext, CommentListActivity.class);
        intent.putExtra("extra_id", tripId);
        intent.putExtra("extra_name", tripName);
        intent.putExtra("extra_type", ServerAPI.Comments.Type.TRIP);
        startActivityForResult(intent, commentRequestCode);
    }

    @Override
    protected void onDestroy() {
        AppActivityStack.getInstance().removeCurrent();
        super.onDestroy();
    }

    final void loadComments() {
        // Vote parameters are built from this trip's id with the TRIP comment type.
        Map<String, String> params = ServerAPI.Comments.getVoteParams(appContext, tripId, ServerAPI.Comments.Type.TRIP);

        RequestManager.getInstance().addFormRequest(
                ServerAPI.Comments.VOTE_URL,
                Comment.VoteResult.class,
                new TripDetailEditVoteResponseListener(this),
                new TripDetailEditVoteErrorListener(this),
                false,
                params,
                requestTag);
    }

    private void loadTripDetail(int tripId) {
        // The response is parsed into TripDetail, and the request carries the activity's
        // requestTag, which it shares with the vote request.
        RequestManager.getInstance().addRequest(0, ServerAPI.TripApi.getDetailUrl(appContext, tripId), TripDetail.class,
                null,
                new TripDetailEditDetailListener(this),
                new TripDetailEditLoadErrorListener(this),
                true,
                requestTag
        );
    }

    private void initViews() {
        initActionBar();
        initRecyclerView();
        bindActionViews();
    }

    /**
     * A field initializer, so it exists before onCreate calls bindActionViews; one listener
     * instance serves praise, comment and share.
     */
    private ClickListener clickListener = new TripDetailEditClickListener(this);

    private void bindActionViews() {
        praiseView = (TextView) findViewById(R.id.tv_praise);
        commentView = (TextView) findViewById(R.id.tv_comment);
        praiseView.setOnClickListener(clickListener);
        commentView.setOnClickListener(clickListener);
        findViewById(R.id.tv_share).setOnClickListener(clickListener);
    }

    private void initRecyclerView() {
        loadingProgress = findViewById(R.id.loading_progress);
        emptyHintView = findViewById(R.id.empty_hint_view);
        // The hint gets new FrameLayout params that keep its width and height and add a top margin
        // the height of the action bar, so it shows below the bar.
        ViewGroup.LayoutParams layoutParam = emptyHintView.getLayoutParams();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutParam.width, layoutParam.height);
        lp.topMargin = DisplayUtil.getDimensionPixelSize(activity, R.dimen.action_bar_height);
        emptyHintView.setLayoutParams(lp);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        tripAdapter = new TripDetailAdapter();
        // Item clicks go through ItemClickSupport, because RecyclerView has no item click listener
        // of its own.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new TripDetailEditItemClickListener(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(tripAdapter);
    }

    @Override
    public void onBackPressed() {
        // The activity stack may consume the back press first
        if (!AppActivityStack.getInstance().handleBackPressed()) {
            super.onBackPressed();
        }
    }

    private void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setBackgroundResource(R.drawable.fg_top_shadow);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        // The action bar's left button is the back arrow, and its click is handled by a separate
        // listener bound to this activity.
        actionBar.getLeftButton().setOnClickListener(new TripDetailEditBackClickListener(this));
    }
}
