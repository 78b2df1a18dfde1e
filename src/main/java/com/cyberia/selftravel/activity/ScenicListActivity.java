/*
 * Shows a grid of scenic areas of one type, optionally tied to a location, and opens a detail
 * screen when one is tapped. onCreate reads the type from the intent and finishes at once if it is
 * absent. Otherwise it inflates the layout and sets up the action bar. It then reuses the fragment
 * already in the container, or builds a new one whose arguments carry the item model class name
 * and the loader URL. The activity is registered as the fragment's click listener in both cases,
 * and onClick reads each clicked view's tag as BasicScenicData.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.fragment.BaseScenicListFragment;
import com.cyberia.selftravel.fragment.ScenicGridFragment;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.BasicScenicData;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.Scenic;
import com.cyberia.selftravel.widget.ActionBar;

public class ScenicListActivity extends BaseActivity implements
        View.OnClickListener {
    BaseScenicListFragment listFragment;
    private ServerAPI.ScenicList.Type scenicType = null;
    private Location location = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type is needed to build the list URL, so without it the screen closes before any
        // layout is set.
        scenicType = (ServerAPI.ScenicList.Type) getIntent()
                .getSerializableExtra("extra_scenic_type");
        if (null == scenicType) {
            Logger.warn("Invalid scenic type %s", scenicType);
            finish();
            return;
        }
        // Location is optional and is passed to buildUrl as it is, null included.
        location = (Location) getIntent().getParcelableExtra(
                "extra_coordinates");
        setContentView(R.layout.activity_scenic_spot_list);
        initViews();
        // After recreation the fragment manager has already restored the fragment into the
        // container, so looking it up first keeps a second copy from being added.
        this.listFragment = (BaseScenicListFragment) getFragmentManager().findFragmentById(R.id.container);
        if (this.listFragment == null) {
            this.listFragment = new ScenicGridFragment();
            Bundle args = new Bundle();
            // The fragment is told which model class to parse items into by its fully qualified
            // name string.
            args.putString("args_key_model_class",
                    Scenic.ScenicItem.class.getName());
            String url = ServerAPI.ScenicList.buildUrl(scenicType, location);
            args.putString("args_loader_url", url);
            listFragment.setArguments(args);
            getFragmentManager().beginTransaction()
                    .add(R.id.container, this.listFragment).commit();
        }
        // Registered outside the if-block so that both a newly added and a restored fragment
        // report clicks to this activity.
        this.listFragment.setClickListener(this);
    }

    private void initViews() {
        setupActionBar();
    }

    private void setupActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        // The title comes from the caller's "extra_name" extra.
        actionBar.setTitle(getIntent().getStringExtra("extra_name"));
        actionBar.getLeftButton().setImageResource(
                R.drawable.ic_action_bar_back_selecter);
        actionBar.getRightButton().setImageResource(
                R.drawable.ic_action_bar_map_selecter);
        actionBar.getLeftButton().setOnClickListener(
                new ScenicListCloseClickListener(this));
        actionBar.getRightButton().setOnClickListener(new ScenicListMapClickListener(this));
    }

    @Override
    public void onClick(final View v) {
        // Ignore rapid repeated clicks
        if (ClickUtils.isFastDoubleClick())
            return;
        // Relies on the fragment tagging each item view with its BasicScenicData.
        BasicScenicData data = (BasicScenicData) v.getTag();
        Intent intent = new Intent();
        intent = new Intent(this, ScenicDetailActivity.class);
        // The detail screen is identified by the item's id and titled with its name.
        intent.putExtra("extra_id", data.id());
        intent.putExtra("extra_name", data.name());
        startActivity(intent);
    }

}
