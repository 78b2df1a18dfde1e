package com.cyberia.selftravel.activity;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cyberia.selftravel.R;

/**
 * Fills the capsule's place from the first usable fix and then stops locating. A fix without an
 * address marks the place as failed, so a tap on it locates again.
 */
class LocationListenerImpl implements AMapLocationListener {
    final BuryCapsuleActivity activity;

    LocationListenerImpl(BuryCapsuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && !TextUtils.isEmpty(location.getAddress())) {
            activity.location = location;
            activity.placeText.setText(location.getAddress());
            activity.placeText.setTag(BuryCapsuleActivity.LocationStatus.SUCCESS);
        } else {
            activity.placeText.setHint(activity.getStrFromId(R.string.get_loc_fail));
            activity.placeText.setTag(BuryCapsuleActivity.LocationStatus.FAIL);
        }
        activity.stopLocation();
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
