/*
 * Copies each gyroscope rotation angle into the overlay's gyroscopeDirection and then recomputes
 * the drawn heading through updateDirection.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.api.SensorHelper;

class GyroscopeDirectionListener implements
SensorHelper.GyroscopeListener {
	final MyLocationOverlay overlay;

	GyroscopeDirectionListener(MyLocationOverlay overlayout) {
		overlay = overlayout;
	}

	@Override
	public void onRotationAngleChanged(float angle) {
		overlay.gyroscopeDirection = angle;
		overlay.updateDirection();
	}

}
