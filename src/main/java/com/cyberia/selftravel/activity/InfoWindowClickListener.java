/*
 * Opens TrackDetailActivity for one Footprint when its map info window is tapped, reaching the
 * activity through the TrackMarkerCallback that built the window.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow;
import com.cyberia.selftravel.model.Footprint;

/**
 * InfoWindow click listener.
 */
/*package*/ class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

	final TrackMarkerCallback callback;
	private final Footprint footprint;

	/*package*/ InfoWindowClickListener(TrackMarkerCallback callback, Footprint footprint) {
		this.callback = callback;
		this.footprint = footprint;
	}

	@Override
	public void onInfoWindowClick() {
		Intent intent = new Intent(callback.activity, TrackDetailActivity.class);
		// The footprint travels as the "extra_footprint_data" extra, and the receiving activity
		// must read it under the same key.
		intent.putExtra("extra_footprint_data", footprint);
		callback.activity.startActivity(intent);
	}
}
