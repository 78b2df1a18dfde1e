/*
 * Opens TripDetailEditActivity for a tapped trip row, using the fragment's activity as context.
 * The adapter's item id for the clicked position is cast from long to int and sent as the
 * "extra_id" extra.
 */
package com.cyberia.selftravel.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.activity.TripDetailEditActivity;

class TripDetailOpenListener implements ItemClickSupport.OnItemClickListener {
	final TripListFragment owner;
	
	TripDetailOpenListener(TripListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(RecyclerView parent, View view,
			int position, long id) {
        Intent intent = new Intent(owner.getActivity(), TripDetailEditActivity.class);
        intent.putExtra("extra_id", (int)owner.adapter.getItemId(position));
        owner.startActivity(intent);
	}
}
