/*
 * Copies the map's rotation into the overlay's angleOffse, which getCurDirection adds on the next
 * updateDirection call.
 */
package com.qualatra.sdk.mapapi.map;

class MapRotationListener implements MKMapStatusChangeListener {
	final MyLocationOverlay overlay;

	MapRotationListener(MyLocationOverlay overlayout) {
		overlay = overlayout;
	}

	@Override
	public void onMapStatusChange(MKMapStatus mapStatus) {
		overlay.angleOffse = mapStatus.mRotate;
	}
}
