/*
 * Volley success callback for the trip list: it logs the parsed TripList and passes it to the
 * discovery adapter's setHeader.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Trip;

class TripListResponseListener implements Response.Listener<Trip.TripList> {
	final DiscoveryFragment fragment;

	TripListResponseListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Trip.TripList tripList) {
		Logger.info("onResponse, TripList=%s", tripList);
		fragment.tripAdapter.setHeader(tripList);
	}
}
