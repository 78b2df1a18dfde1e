/*
 * Shows a track's footprints in a RecyclerView, titled from the "extra_name" intent extra.
 * onCreate builds the action bar first, then the list and its adapter, and only then starts the
 * footprint request. The response and error listener classes receive this activity, and the
 * request carries the requestTag inherited from the base class.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.TrackFootprintAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.FootprintDetail;
import com.cyberia.selftravel.widget.ActionBar;

public class TrackDetailActivity extends BaseActivity {

    /**
     * Package-private, so other classes in this package, such as the listeners created here, can
     * reach the adapter.
     */
    TrackFootprintAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        initActionBar();
        initRecyclerView();
        // Runs after initRecyclerView so the adapter already exists when a response arrives.
        loadFootprints();
    }

    /**
     * 初始化Actionbar
     */
    private void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(getIntent().getStringExtra("extra_name"));
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getRightButton().setImageResource(R.drawable.ic_action_bar_praise_selecter);
        actionBar.getLeftButton().setOnClickListener(new TrackDetailBackClickListener(this));
        actionBar.getRightButton().setOnClickListener(new TrackDetailNoOpClickListener(this));
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TrackFootprintAdapter();
        // Item clicks go through ItemClickSupport attached to the RecyclerView, not through the
        // adapter's item views.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(
                new TrackDetailItemClickListener(this));

        // 设置试图动画，使item更换时滑动。
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载足迹数据
     */
    public void loadFootprints() {
        // The footprint URL is always built with the fixed argument 1, whatever track name was
        // passed in.
        String url = ServerAPI.FootprintApi.buildUrl(1);
        RequestManager.getInstance().request(
                url,
                FootprintDetail.class,
                new TrackDetailCommentResponseListener(this),
                new TrackDetailErrorListener(this, url),
                requestTag
        );
    }
}
