/*
 * Shows one scenic area, passed in as BasicScenicData, as a vertical list filled from a
 * spot-details request, and can start audio playback of a group intro. onCreate finishes when no
 * scenic data is supplied. Otherwise setupRecyclerView first configures the action bar, layout
 * manager, spacing and adapter. Only after that does loadSpotDetails send the request, so the
 * adapter field is already assigned when the request goes out. The response, the error and clicks
 * on views inside items go to separate listener objects that are given this activity. The activity
 * itself handles only the back button.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ScenicOverviewAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.BasicScenicData;
import com.cyberia.selftravel.model.ScenicAudio;
import com.cyberia.selftravel.model.ScenicSpot;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class ScenicOverviewActivity extends BaseActivity implements
        View.OnClickListener {
    private RecyclerView recyclerView;
    private BasicScenicData scenic;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Without scenic data there is no title, id or URL, so the screen closes before any views
        // are wired.
        scenic = getIntent().getParcelableExtra("extra_scenic_data");
        if (null == scenic) {
            finish();
            return;
        }

        setupRecyclerView();
        loadSpotDetails();
    }

    private void setupRecyclerView() {
        setupActionBar();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // The gap between items is 13dp, converted to pixels for the current screen density.
        int space = DisplayUtil.dipToPx(activity, 13.0F);
        recyclerView.addItemDecoration(new DividerItemDecoration(space));
        adapter = new ScenicOverviewAdapter(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Clicks on views inside list items are routed to a separate listener object rather than
        // to this activity's onClick.
        ItemClickSupport.addTo(recyclerView).setOnItemSubViewClickListener(
                new ScenicOverviewItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a one-entry playlist for ListenActivity. The clicked view's tag must be an
     * AudioIntro, which is stamped with this scenic's name and wrapped in a ScenicAudio carrying
     * the scenic's id, name and location plus the intro's image. Clicks from any other view id are
     * ignored.
     */
    final void onGroupPlayClick(final View v) {
        switch (v.getId()) {
            case R.id.scenic_overview_group_play:
                AudioIntro audio = (AudioIntro) v.getTag();
                audio.scenicName = scenic.name();
                ArrayList<AudioIntro> audios = new ArrayList<AudioIntro>();
                audios.add(audio);
                ArrayList<ScenicAudio> list = new ArrayList<ScenicAudio>();
                ScenicAudio scenicAudio = new ScenicAudio();
                scenicAudio.spotId = scenic.id();
                scenicAudio.spotName = scenic.name();
                scenicAudio.image = audio.imageUrl;
                scenicAudio.audio = audios;
                scenicAudio.location = scenic.location();
                list.add(scenicAudio);
                Intent intent = new Intent(this, ListenActivity.class);
                intent.putParcelableArrayListExtra("extra_audio", list);
                intent.putExtra("extra_id", scenic.id());
                intent.putExtra("extra_name", scenic.name());
                startActivity(intent);
                break;
        }

    }

    /**
     * Assigned in setupRecyclerView, before the details request is sent.
     */
    ScenicOverviewAdapter adapter;

    // Spot item clicks need no handling here
    final void onSpotClick(final View v) {
    }

    private void loadSpotDetails() {
        // Details are fetched by the scenic's id. The response is parsed as ScenicSpot, and the
        // error listener also receives the URL.
        String url = ServerAPI.ScenicSpots.buildDetailsUrl(scenic.id());
        Logger.debug("loadScenicSpotDetails: %s", url);
        RequestManager.getInstance().request(url, ScenicSpot.class,
                new ScenicOverviewSpotListener(this),
                new ScenicOverviewWeatherErrorListener(this, url), requestTag);
    }

    private void setupActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(scenic.name());
        actionBar.getLeftButton().setImageResource(
                R.drawable.ic_action_bar_back_selecter);
        // The back button is handled by this activity's own onClick, unlike the item sub-view
        // clicks.
        actionBar.getLeftButton().setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // A rapid second tap is dropped before dispatch. Only the left action-bar button acts, by
        // closing the screen.
        if (ClickUtils.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
        }
    }

}
