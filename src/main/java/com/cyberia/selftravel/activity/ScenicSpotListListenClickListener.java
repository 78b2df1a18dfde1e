/*
 * Starts ListenActivity for a tapped scenic spot. The spot comes from the view's tag, and its
 * first audio intro must validate. The intent carries the audio intros of every spot in the list
 * fragment, plus the scenic area ID and the tapped spot's ID and name.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.BasicScenicData;
import com.cyberia.selftravel.model.ScenicAudio;
import com.cyberia.selftravel.support.ClickListener;

import java.util.ArrayList;

class ScenicSpotListListenClickListener extends ClickListener {
    private final ScenicSpotListActivity activity;

    ScenicSpotListListenClickListener(ScenicSpotListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onViewClick(View v) {
        // The view's tag must hold a BasicScenicData; a tap on a view whose tag is null, or on a
        // spot without audio intros, is ignored.
        BasicScenicData scenicSpot = (BasicScenicData) v.getTag();
        if (scenicSpot == null || scenicSpot.audioIntro() == null
                || scenicSpot.audioIntro().size() == 0) {
            return;
        }

        ScenicAudio firstSpotData = scenicSpot.audioIntro().get(0);
        // Only the first intro is checked. If it fails, a toast with duration 0, the short length,
        // is shown and nothing starts.
        if (!firstSpotData.validate()) {
            Toast.makeText(this.activity.activity, R.string.audio_invalid, 0).show();
            return;
        }

        Intent intent = new Intent(this.activity, ListenActivity.class);
        // Intros are flattened in list order: for three spots holding 2 intros, none (null) and 3
        // intros, the extra carries 5 entries.
        ArrayList<ScenicAudio> allAudio = new ArrayList<>();
        // Add all audio intro to the intent.
        ArrayList<BasicScenicData> scenicSpotData = this.activity.listFragment.getScenicList();
        for (BasicScenicData spotData : scenicSpotData) {
            if (spotData.audioIntro() != null) {
                allAudio.addAll(spotData.audioIntro());
            }
        }
        intent.putParcelableArrayListExtra("extra_audio", allAudio);

        // 添加当前讲解的景区ID
        intent.putExtra("extra_id", this.activity.scenicId);

        // Spot ID
        intent.putExtra("extra_spot_id", scenicSpot.id());
        // The ID and name come from the tapped spot, not from the combined list.
        intent.putExtra("extra_name", scenicSpot.name());
        this.activity.startActivity(intent);
    }

}
