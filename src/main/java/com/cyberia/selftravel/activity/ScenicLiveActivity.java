/*
 * Shows the live videos of one scenic area. onCreate sets up the action bar and a pull-to-refresh
 * RecyclerView with a LiveVideoAdapter. It then points a PagedLoader at the scenic's live-video
 * URL and requests page 1, with ScenicLiveLoadListener receiving the result. The list starts
 * hidden with pulling disabled. ScenicLiveRefreshListener is attached anyway, so it is in place
 * once a pull mode is set.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.LiveVideoAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.model.Video;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

/**
 * Live videos of the scenic area "extra_id", ten per page; pulling from the end loads the next page.
 */
public class ScenicLiveActivity extends BaseActivity {
    PullToRefreshRecyclerView refreshView;
    PagedLoader<Video.VideoListResponse> dataLoader;
    ScenicLiveLoadListener loadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_video_list);
        // -1 when the extra is missing; that value then goes into the URL.
        int scenicId = getIntent().getIntExtra("extra_id", -1);

        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        // The title is the scenic name passed as "extra_name".
        actionBar.setTitle(getIntent().getStringExtra("extra_name"));
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new ScenicLiveCloseClickListener(this));

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);
        // Hidden until the first page arrives.
        refreshView.setVisibility(View.GONE);
        // Pulling is off at start; the refresh listener below is attached for when a mode is
        // turned on.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(new ScenicLiveRefreshListener(this));
        RecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(new LiveVideoAdapter(this));

        dataLoader = new PagedLoader<Video.VideoListResponse>(requestTag, Video.VideoListResponse.class);
        // Ten items per page, so page 1 holds items 1 to 10 and page 2 holds items 11 to 20.
        dataLoader.setPageSize(10);
        dataLoader.setUrl(ServerAPI.ScenicVideos.buildUrl(scenicId, ServerAPI.ScenicVideos.Type.LIVE, null));
        loadListener = new ScenicLiveLoadListener(this);
        // Pages are counted from 1, and this first request goes to loadListener.
        dataLoader.load(loadListener, 1);
    }
}
