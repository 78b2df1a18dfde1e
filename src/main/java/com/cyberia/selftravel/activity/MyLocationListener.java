/*
 * Feeds location updates into MyLocationMapActivity: each handled fix moves the location overlay,
 * refreshes the map view and replaces the activity's stored location.
 */
package com.cyberia.selftravel.activity;

import com.qualatra.sdk.mapapi.map.LocationData;
import com.cyberia.selftravel.data.LocationFetcher;
import com.cyberia.selftravel.model.Location;

/**
 * Updates the location overlay when a new location arrives.
 */
/*package*/ class MyLocationListener implements LocationFetcher.LocationCallback {

	final MyLocationMapActivity activity;

	/*package*/ MyLocationListener(MyLocationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocation(Location location) {
		// Fixes that arrive before the map finishes loading are dropped entirely, stored location
		// included, so the first fix handled is the first one after the load.
		if (activity.mapController.isMapLoadFinish()) {
			LocationData locData = new LocationData();
			locData.pt = location.toGeoPoint();
			locData.accuracy = location.accuracy;
			activity.locationOverlay.setData(locData);
			activity.mapView.refresh(); // Update map view, location
			// centerOnPois runs once, on the first handled fix; the field is set before the call
			// so that centerOnPois can read it.
			if (activity.location == null) { // First location
				activity.location = location;
				activity.centerOnPois();
			}
			activity.location = location;
			activity.onLocationChanged(activity.location);
		}
	}

	/**
	 * Timeouts and failures are ignored, and the overlay keeps its last fix.
	 */
	@Override
	public void onTimeout() {}

	@Override
	public void onFailure() {}
}
