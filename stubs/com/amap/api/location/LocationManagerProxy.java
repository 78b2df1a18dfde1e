// Stand-in for the AMap location SDK's com.amap.api.location.LocationManagerProxy. There is no
// positioning service behind it: it reports the newest last-known location that Android's
// LocationManager holds for the GPS and network providers, or an error location when there is none.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /**
     * A minTime of -1 asks for a single fix; a positive one repeats the report every minTime ms
     * until removeUpdates.
     */
    public void requestLocationData(final String provider, final long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        listeners.add(listener);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                listener.onLocationChanged(currentLocation(provider));
                if (minTime > 0) {
                    mainHandler.postDelayed(this, minTime);
                }
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private AMapLocation currentLocation(String provider) {
        Location best = null;
        if (locationManager != null) {
            for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location last = locationManager.getLastKnownLocation(name);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission for, or no such, provider: try the next one
                }
            }
        }
        if (best == null) {
            return new AMapLocation(provider, AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location available");
        }
        return new AMapLocation(best);
    }
}
