/*
 * Item click listener for the track detail RecyclerView, attached through ItemClickSupport.
 * Clicking a row changes no state and starts no screen.
 */
package com.cyberia.selftravel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;

class TrackDetailItemClickListener implements ItemClickSupport.OnItemClickListener {

    final TrackDetailActivity activity;

    TrackDetailItemClickListener(TrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
    }
}
