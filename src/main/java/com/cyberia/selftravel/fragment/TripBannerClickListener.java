/*
 * Banner selection handler for the discovery screen: a non-null Trip opens TripDetailEditActivity
 * with the trip's id under "extra_id", and a null selection is ignored.
 */
package com.cyberia.selftravel.fragment;

import android.content.Intent;

import com.cyberia.selftravel.activity.TripDetailEditActivity;
import com.cyberia.selftravel.adapter.BannerPagerAdapter;
import com.cyberia.selftravel.model.Trip;

class TripBannerClickListener implements BannerPagerAdapter.OnItemSelectListener<Trip> {
	final DiscoveryFragment fragment;

	TripBannerClickListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(Trip trip) {
		if (trip != null) {
			Intent intent = new Intent(this.fragment.getActivity(), TripDetailEditActivity.class);
			intent.putExtra("extra_id", trip.id);
			this.fragment.startActivity(intent);
		}
	}
}
