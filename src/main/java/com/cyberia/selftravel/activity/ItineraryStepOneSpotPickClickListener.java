/*
 * Opens the spot picker with startActivityForResult and request code 1, so the result comes back
 * to the step-one activity's onActivityResult under that code.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

/**
 * 景点选择
 */
class ItineraryStepOneSpotPickClickListener extends ClickListener {

    ItineraryStepOneSpotPickClickListener(ItineraryEditStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SpotPickActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    final ItineraryEditStepOneActivity activity;
}
