/*
 * On a back click that is not rejected as a fast repeat, hands the current selection back through
 * returnSelection and then finishes the spot picking activity.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.log.ClickUtils;

class SpotPickBackClickListener implements View.OnClickListener {

    final SpotPickActivity activity;

    SpotPickBackClickListener(SpotPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        activity.returnSelection();
        activity.finish();
    }
}
