/*
 * Row click handler for the discovery trip list: position 0 is the header and is skipped, and any
 * other row opens TripDetailEditActivity.
 */
package com.cyberia.selftravel.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.activity.TripDetailEditActivity;

class TripItemClickListener implements ItemClickSupport.OnItemClickListener {
	final DiscoveryFragment fragment;

	TripItemClickListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
		if (position == 0) //header
			return;
		
		Intent intent = new Intent(this.fragment.getActivity(), TripDetailEditActivity.class);
		// The adapter's long item id is narrowed to int, the same type the banner listener puts
		// under "extra_id".
		intent.putExtra("extra_id", (int) this.fragment.tripAdapter.getItemId(position));
		this.fragment.startActivity(intent);
	}
}
