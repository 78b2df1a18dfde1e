/*
 * Shows a scenic search list for one city and returns the tapped scenic. onCreate adds a
 * ScenicListFragment with the model class and search URL as arguments. The fragment reports taps
 * to onClick, which reads the tapped view's tag and finishes with RESULT_OK.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.fragment.BaseScenicListFragment;
import com.cyberia.selftravel.fragment.ScenicListFragment;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.model.BasicScenicData;
import com.cyberia.selftravel.model.Scenic;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * Scenic areas of the city whose code comes as "extra_city". The tapped one is returned as
 * "extra_id" and "extra_name" with RESULT_OK.
 */
public class CityScenicListActivity extends BaseActivity implements View.OnClickListener {
    BaseScenicListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cityCode = getIntent().getStringExtra("extra_city");
        setContentView(R.layout.activity_scenic_spot_list);
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.home_select_city);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new CityScenicListBackClickListener(this));

        // After a restore the fragment manager already holds the list fragment, so it is reused
        // instead of a second one being added on top.
        listFragment = (BaseScenicListFragment) getFragmentManager().findFragmentById(R.id.container);
        if (listFragment == null) {
            listFragment = new ScenicListFragment();
            Bundle args = new Bundle();
            args.putString("args_key_model_class", Scenic.ScenicItem.class.getName());
            args.putString("args_loader_url",
                    ServerAPI.Search.buildSearchUrl(ServerAPI.Search.SearchType.SCENIC, "", cityCode));
            listFragment.setArguments(args);
            getFragmentManager().beginTransaction().add(R.id.container, listFragment).commit();
        }
        // Set on every create, whether the fragment is new or reused, so taps reach this activity.
        listFragment.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped, so only one result is set.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The fragment's item views carry their BasicScenicData as the tag; its id and name become
        // the result.
        BasicScenicData data = (BasicScenicData) v.getTag();
        Intent intent = new Intent();
        intent.putExtra("extra_id", data.id());
        intent.putExtra("extra_name", data.name());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
