/*
 * Opens ItineraryDetailActivity for a tapped item in the itinerary RecyclerView.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.model.ItineraryInfo;

/**
 * Click listener on itinerary list item.
 */
/*package*/ class ItineraryItemClickListener implements ItemClickSupport.OnItemClickListener {

	final ItineraryListActivity activity;

	/*package*/ ItineraryItemClickListener(ItineraryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position, long id) {
		Intent intent = new Intent(activity.activity, ItineraryDetailActivity.class);
		// The itinerary comes from the clicked view's tag, not from position. Each item view must
		// carry an ItineraryInfo tag; any other tag type makes the cast throw, and a missing tag
		// sends a null extra.
		intent.putExtra("extra_itinerary_data", (ItineraryInfo) view.getTag());
		activity.startActivity(intent);
	}
}
