/*
 * Routes taps on the scenic overview list: the item at position 0 goes to onSpotClick and every
 * other position goes to onGroupPlayClick, each with the tapped view.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;

class ScenicOverviewItemClickListener implements ItemClickSupport.OnItemSubViewClickListener {
    private final ScenicOverviewActivity activity;

    ScenicOverviewItemClickListener(ScenicOverviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(View view, int position) {
        if (position == 0) {
            this.activity.onSpotClick(view);
        } else {
            this.activity.onGroupPlayClick(view);
        }
    }

}
