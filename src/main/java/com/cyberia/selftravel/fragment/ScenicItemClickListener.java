/*
 * Item click handler for the recommendation grid that hands the tapped scenic spot back to the
 * search activity as its result.
 */
package com.cyberia.selftravel.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.model.Scenic;

class ScenicItemClickListener implements ItemClickSupport.OnItemClickListener {
    final SearchRecommendationFragment fragment;

    ScenicItemClickListener(SearchRecommendationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {

        // Clicks that arrive after the host activity is gone or finishing are ignored, so no
        // result is delivered to a closing screen.
        if (fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }
        // The Scenic is read from the clicked view's tag rather than looked up by position, and a
        // view without a tag is ignored.
        Scenic scenic = (Scenic) view.getTag();
        if (scenic != null) {
            fragment.activity.finishWithResult(scenic);
        }
    }

}
