/*
 * Runs as a started Android service that asks LocationTracker for fixes. On each fix it builds the
 * app's Location model, stores it in TravelApp and broadcasts it within the app's own package.
 * Each start request asks for either one fix or continuous updates; onStartCommand decides the
 * mode and onFix checks it, stopping the service after the first fix in one-shot mode. onDestroy
 * stops the tracker.
 */
package com.cyberia.selftravel.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyberia.selftravel.app.TravelApp;
import com.cyberia.selftravel.data.LocationTracker;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Location;

/**
 * 定位服务：从系统定位获取位置，交给TravelApp.setLocation，并以广播
 * "com.cyberia.selftravel.action.LOCATION_UPDATED"（extra "extra_coordinates"）通知。
 * 启动参数 "extra_oneshot_location" 为true时取得一次位置后停止，"extra_location_scan_span" 为
 * 定位间隔毫秒数。
 */
public class LocationService extends Service {

    public static final String ACTION_LOCATION_UPDATED = "com.cyberia.selftravel.action.LOCATION_UPDATED";
    public static final String EXTRA_COORDINATES = "extra_coordinates";
    private static final int DEFAULT_SCAN_SPAN = 1000;

    private LocationTracker tracker;
    /** Some caller asked for continuous updates; later one-shot requests do not end them. */
    private boolean continuous;
    private boolean oneShot;

    private final LocationTracker.Listener trackerListener = new LocationTracker.Listener() {
        @Override
        public void onLocationChanged(android.location.Location fix) {
            onFix(fix);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        tracker = new LocationTracker(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or missing extras, falls back to continuous updates every
        // DEFAULT_SCAN_SPAN milliseconds.
        boolean requestOneShot = intent != null && intent.getBooleanExtra("extra_oneshot_location", false);
        int scanSpan = intent != null ? intent.getIntExtra("extra_location_scan_span", DEFAULT_SCAN_SPAN)
                : DEFAULT_SCAN_SPAN;
        continuous |= !requestOneShot;
        // continuous never resets, so oneShot is true only while every start so far asked for one
        // fix: a one-shot start followed by a continuous one gives false, and a later one-shot
        // start leaves it false.
        oneShot = !continuous;
        tracker.start(trackerListener, true, oneShot, scanSpan);
        return START_NOT_STICKY;
    }

    void onFix(android.location.Location fix) {
        Location location = new Location(fix.getLatitude(), fix.getLongitude());
        location.accuracy = fix.getAccuracy();
        location.speed = fix.getSpeed();
        location.bearing = fix.getBearing();
        Logger.debug("Location updated: %s", location);

        Application app = getApplication();
        if (app instanceof TravelApp) {
            ((TravelApp) app).setLocation(location);
        }
        Intent intent = new Intent(ACTION_LOCATION_UPDATED);
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_COORDINATES, location);
        sendBroadcast(intent);

        // In one-shot mode the first fix ends the service; stopSelf leads to onDestroy, which
        // stops the tracker.
        if (oneShot) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        tracker.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
