package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.VideoListAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.fragment.RecyclerListFragment;
import com.cyberia.selftravel.log.BitmapUtil;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.Video;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * Shows the videos of a scenic area in a grid list fragment and plays one when a tagged item view
 * is clicked. onCreate requires a video type and finishes without it. The scenic id and location
 * are taken as given and passed into the loader URL. The fragment is created from a layout manager
 * class and an adapter class, and only when the container holds none after recreation.
 */
public class ScenicVideoListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerListFragment listFragment;
    private int scenicId = -1;
    private ServerAPI.ScenicVideos.Type videoType = null;
    private Location location;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the video type is validated. An absent id stays -1 and an absent location stays
        // null, and both go to buildUrl as they are.
        scenicId = getIntent().getIntExtra("extra_id", -1);
        location = getIntent().getParcelableExtra("extra_coordinates");
        videoType = (ServerAPI.ScenicVideos.Type) getIntent()
                .getSerializableExtra("extra_video_type");
        if (null == videoType) {
            Logger.warn("Invalid scenic mType %s", videoType);
            finish();
            return;
        }
        setContentView(R.layout.activity_scenic_spot_list);
        initViews();
        this.listFragment = (RecyclerListFragment) getFragmentManager().findFragmentById(R.id.container);
        if (this.listFragment == null) {
            // The fragment receives classes, not instances, for its layout manager and adapter.
            this.listFragment = RecyclerListFragment.newInstance(GridLayoutManager.class, VideoListAdapter.class
            );
            Bundle args = new Bundle();
            String url = ServerAPI.ScenicVideos.buildUrl(scenicId, videoType, location);
            args.putString("args_loader_url", url);
            args.putInt("args_scenic_id", scenicId);
            listFragment.setArguments(args);
            getFragmentManager().beginTransaction()
                    .add(R.id.container, this.listFragment).commit();
        }
    }

    private void initViews() {
        setupActionBar();
    }


    private void setupActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        // The title is a fixed string resource rather than a name from the intent.
        actionBar.setTitle(R.string.scenic_video_title);
        actionBar.getLeftButton().setImageResource(
                R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(
                new ScenicVideoListCloseClickListener(this));
    }

    @Override
    public void onClick(final View v) {
        if (ClickUtils.isFastDoubleClick())
            return;
        // The clicked view's tag must be the Video to play, and rapid repeat clicks are ignored
        // first.
        Video item = (Video) v.getTag();
        BitmapUtil.playVideo(this, item);
    }
}
