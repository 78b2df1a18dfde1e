/*
 * Lists the spots of one scenic area, identified by an int id from the intent, in a grid fragment
 * loaded from the spot-list URL. onCreate finishes when the id is missing or negative. Otherwise
 * it sets up the action bar and the service button through openVideoUpload. It adds the fragment
 * only if the container is still empty. Item clicks, the service button and both action-bar
 * buttons each go to their own listener object built with this activity.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.fragment.BaseScenicListFragment;
import com.cyberia.selftravel.fragment.ScenicGridFragment;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.ScenicSpot;
import com.cyberia.selftravel.widget.ActionBar;

public class ScenicSpotListActivity extends ServiceBaseActivity {
    BaseScenicListFragment listFragment;
    int scenicId = -1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the default when the extra is absent, and any negative id is rejected.
        scenicId = getIntent().getIntExtra("extra_id", -1);
        if (scenicId < 0) {
            Logger.warn("Invalid scenic id %s", scenicId);
            finish();
            return;
        }
        setContentView(R.layout.activity_scenic_spot_list);
        openVideoUpload();
        this.listFragment = (BaseScenicListFragment) getFragmentManager().findFragmentById(R.id.container);
        if (this.listFragment == null) {
            this.listFragment = new ScenicGridFragment();
            Bundle args = new Bundle();
            args.putString("args_key_model_class",
                    ScenicSpot.ScenicSpotListItem.class.getName());
            String url = ServerAPI.ScenicSpots.buildListUrl(scenicId);
            args.putString("args_loader_url", url);
            // Along with the URL, the fragment also receives the scenic id itself.
            args.putInt("args_scenic_id", scenicId);
            listFragment.setArguments(args);
            getFragmentManager().beginTransaction()
                    .add(R.id.container, this.listFragment).commit();
        }
        // Set for both a newly added and a restored fragment, so item clicks are handled after
        // recreation too.
        this.listFragment.setClickListener(new ScenicSpotListListenClickListener(this));
    }

    /**
     * Both steps look up views, so this must run after setContentView.
     */
    private void openVideoUpload() {
        openPostImages();
        findViewById(R.id.iv_service).setOnClickListener(new ScenicSpotListActionClickListener(this));
    }

    private void openPostImages() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(getIntent().getStringExtra("extra_name"));
        actionBar.getLeftButton().setImageResource(
                R.drawable.ic_action_bar_back_selecter);
        actionBar.getRightButton().setImageResource(
                R.drawable.ic_action_bar_map_selecter);
        actionBar.getLeftButton().setOnClickListener(new ScenicSpotListCloseClickListener(this));
        actionBar.getRightButton().setOnClickListener(new ScenicSpotListMapClickListener(this));
    }
}
