/*
 * Opens the scenic spots map from the scenic list screen. After dropping fast repeat clicks, it
 * takes the list currently held by the activity's list fragment and passes it as a parcelable
 * extra to ScenicSpotsMapActivity.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.view.View;

import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.model.BasicScenicData;

import java.util.ArrayList;

class ScenicListMapClickListener implements View.OnClickListener {
    private final ScenicListActivity activity;

    ScenicListMapClickListener(ScenicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        ArrayList<BasicScenicData> scenicSpotsData = activity.listFragment.getScenicList();
        // With no loaded spots there is nothing to map, so the click is ignored and no empty map
        // opens.
        if (null == scenicSpotsData || scenicSpotsData.size() == 0) {
            return;
        }

        // activity.activity serves as the Intent context, while startActivity is called on the
        // outer activity.
        Intent intent = new Intent(activity.activity, ScenicSpotsMapActivity.class);
        intent.putParcelableArrayListExtra("extra_scenic_spots_data", scenicSpotsData);
        activity.startActivity(intent);
    }

}
