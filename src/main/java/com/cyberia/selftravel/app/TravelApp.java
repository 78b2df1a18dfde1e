/*
 * Application subclass that sets up the app's services when the process starts: it applies a debug
 * flag stored in preferences, starts the request, image and favourites managers and the map and
 * search SDKs, then calls AppInitializer with a listener that holds this app. It keeps the current
 * Location in memory and persists valid ones. It runs the user-load and update-check requests,
 * whose results go to listener classes built with this app. One MapView is shared across screens:
 * it is created lazily, moved between containers, and destroyed on demand.
 */
package com.cyberia.selftravel.app;

import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.RelativeLayout;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.VersionInfo;
import com.qualatra.sdk.mapapi.NIMapManager;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.search.SearchSDKInitializer;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.FavouriteManager;
import com.cyberia.selftravel.data.ImageLoaderManager;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.AppInfo;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.widget.ConfirmDialog;

public class TravelApp extends Application {

    public static final String TAG = "Travel";

    private Location location;

    private MapView mapView = null;
    private RelativeLayout mapContainer = null;
    private NIMapManager mapManager = null;

    @Override
    public void onCreate() {
        super.onCreate();

        initSdks();
    }

    private void initSdks() {
        // The debug flag is read from shared preferences and applied before any manager or SDK
        // below is initialized.
        ServerAPI.setDebug(PrefUtils.getBoolean(this, "key_debug"));

        RequestManager.getInstance().init(this);
        ImageLoaderManager.getInstance().init(this);
        FavouriteManager.getInstance().init(this);
        SDKInitializer.initialize(this);
        SearchSDKInitializer.initialize(this);
        // The map manager is kept in a field.
        mapManager = new NIMapManager(this);
        mapManager.init();

        Logger.d("Map SDK version: %s", VersionInfo.getApiVersion());

        com.umeng.socialize.utils.h.a = true;
        com.umeng.analytics.MobclickAgent.setDebugMode(true);

        // The listener gets this app, so its callbacks can reach methods such as loadUser and
        // checkUpdate.
        AppInitializer.init(new SdkInitListener(this));
    }

    final void loadUser() {
        // Only a stored user triggers a request; with none saved, nothing is sent.
        if (UserUtils.getUser(getBaseContext()) != null) {
            RequestManager.getInstance().request(ServerAPI.User.getUrl(),
                    User.class, new UserLoadSuccessListener(this),
                    new UserLoadErrorListener(this), TAG);
        }
    }

    /**
     * The installed version code is part of the request URL.
     */
    void checkUpdate() {
        RequestManager.getInstance().request(
                ServerAPI.AppInfoApi.getUrl(getVersionCode()),
                AppInfo.class,
                new AppInfoSuccessListener(this),
                new AppInfoErrorListener(this),
                TAG);
    }

    final int getVersionCode() {
        int version = 0;
        try {
            // If the package lookup fails, version stays 0 and that value is returned.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    void showUpdateDialog(String updateMessage) {
        ConfirmDialog dialog = new ConfirmDialog(getApplicationContext());
        dialog.setTitle(R.string.software_update);
        dialog.getDialog().setCancelable(true);
        dialog.getDialog().setCanceledOnTouchOutside(true); //点击空白处消失
        dialog.setMessage(updateMessage);
        dialog.setOnConfirmListener(new UpdateDialogListener(this));
        dialog.show();
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
        // A null or invalid location still replaces the in-memory value, but only a valid one is
        // saved through DistanceFormatUtil.
        if (location != null && location.isValid()) {
            DistanceFormatUtil.saveLocation(getApplicationContext(),
                    location);
        }
    }

    @Override
    public void onTerminate() {
        // Favourites are released before the framework teardown runs.
        FavouriteManager.getInstance().release();
        super.onTerminate();
    }


    public MapView getMapView() {
        // The view is built on first use and reused after that; after destroyMapView, the next
        // call builds a new one.
        if (mapView == null) {
            mapView = new MapView(this);
        }

        return mapView;
    }

    public void attachMapView(RelativeLayout container) {
        // A view can have only one parent, so it is first removed from the container it was last
        // attached to.
        if (mapContainer != null) {
            mapContainer.removeView(mapView);
        }
        // Index 0 places the map behind the container's other children; getMapView must have run
        // first so mapView is set.
        container.addView(mapView, 0);
        mapContainer = container;
    }

    public void destroyMapView() {
        if (mapView != null) {
            mapView.destroy();
            // Clearing the field lets getMapView create a new view later instead of returning the
            // destroyed one.
            mapView = null;
        }
    }
}
