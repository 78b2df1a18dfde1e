/*
 * Gets location fixes from the system LocationManager. start registers one listener with the GPS
 * and network providers on the main looper, and can post the freshest cached fix first. deliver
 * forwards each fix to a single Listener. The started flag and the handler gate delivery: stop
 * clears the flag and drops posted work, so fixes that arrive after stop are ignored. Calling
 * start again replaces the previous listener and registration.
 */
package com.cyberia.selftravel.data;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cyberia.selftravel.log.Logger;

/**
 * 从系统LocationManager的GPS与网络定位获取位置。
 */
public class LocationTracker {

    public interface Listener {
        void onLocationChanged(Location location);
    }

    /**
     * Null when the system gives no location service. start and stop check for that.
     */
    private final LocationManager locationManager;
    /**
     * Carries the posted cached fix, so stop can cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean oneShot;
    private boolean started;

    private final LocationListener providerListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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
    };

    public LocationTracker(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts updates every interval milliseconds from every enabled provider. A cached fix, when
     * asked for and known, is delivered first; a one-shot tracker stops after the first fix.
     */
    public void start(Listener listener, boolean checkForCachedLocation, boolean oneShot, int interval) {
        // Drops any earlier registration and any pending cached fix before the new settings are
        // used.
        stop();
        this.listener = listener;
        this.oneShot = oneShot;
        started = true;
        // Without a manager the tracker counts as started but no fix ever arrives.
        if (locationManager == null) {
            return;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // getAllProviders includes disabled providers, so they are registered too. A
                // minimum distance of 0 makes updates depend on the interval alone.
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, interval, 0, providerListener,
                            Looper.getMainLooper());
                }
            }
            if (checkForCachedLocation) {
                // Example: a GPS fix timed 1000 and a network fix timed 2000 give the network fix.
                // Only enabled providers are checked.
                final Location cached = lastKnownLocation();
                if (cached != null) {
                    // Posting calls the listener after start returns, and a stop before it runs
                    // cancels it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(cached);
                        }
                    });
                }
            }
        } catch (SecurityException e) {
            Logger.error(e, "No permission to get the location");
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(providerListener);
        }
    }

    private Location lastKnownLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    void deliver(Location location) {
        // Ignores fixes after stop and before any start.
        if (!started || listener == null) {
            return;
        }
        Listener target = listener;
        // For a one-shot tracker, stop runs before the callback, so a start made from inside the
        // callback is not undone.
        if (oneShot) {
            stop();
        }
        target.onLocationChanged(location);
    }
}
