/*
 * Opens ScenicSpotsMapActivity from the scenic spot list. It passes the spots currently held by
 * the list fragment and forwards the extra_name value this screen received in its own intent.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.view.View;

import com.cyberia.selftravel.model.BasicScenicData;
import com.cyberia.selftravel.support.ClickListener;

import java.util.ArrayList;

class ScenicSpotListMapClickListener extends ClickListener {
    private final ScenicSpotListActivity activity;

    ScenicSpotListMapClickListener(ScenicSpotListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onViewClick(View v) {
        ArrayList<BasicScenicData> scenicSpotsData = activity.listFragment.getScenicList();
        // An empty or absent list leaves the screen as it is.
        if (null == scenicSpotsData || scenicSpotsData.size() == 0) {
            return;
        }

        Intent intent = new Intent(activity.activity, ScenicSpotsMapActivity.class);
        intent.putParcelableArrayListExtra("extra_scenic_spots_data", scenicSpotsData);
        // If this screen was started without extra_name, getStringExtra yields null and null is
        // forwarded.
        intent.putExtra("extra_name", activity.getIntent().getStringExtra("extra_name"));
        activity.startActivity(intent);
    }

}
