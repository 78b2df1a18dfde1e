package com.cyberia.selftravel.activity;

import android.view.View;

/**
 * Back button of the city list; it closes the screen without a result.
 */
class BackClickListener implements View.OnClickListener {
    final CityListActivity activity;

    BackClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
