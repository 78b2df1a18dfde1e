/*
 * Shows on a map the positions shared under the share code passed in the intent. In onCreate a
 * background thread starts that wakes every ten seconds and posts requestShareList to the UI
 * thread. Each response replaces shareModes, goes to the horizontal marker list and redraws the
 * map markers through drawShareMarkers. The volatile isActive flag is shared by the background
 * loop, the response callback, the close button and onDestroy; once it is false, polling ends and
 * late responses are dropped. A LocationTracker is started in onCreate and stopped in onDestroy,
 * and its callback is forwarded to this activity's onLocationChanged.
 */
package com.cyberia.selftravel.activity;

import android.hardware.Sensor;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ShareMarkerAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.LocationTracker;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.data.ShareModeDataHolder;
import com.cyberia.selftravel.model.ShareMode;
import com.cyberia.selftravel.util.LocationUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 地图模式
 */
public class ShareMapActivity extends MyLocationMapActivity implements View.OnClickListener, AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener {

    // 地图菜单
    private ImageView mapMenuButton;
    // 玩乐人数
    TextView personNumsText;

    /**
     * Written on the UI thread and read by the polling thread, so it is volatile; the loop checks
     * it only after each ten-second sleep, so up to one more wake-up can follow a change.
     */
    volatile boolean isActive = true;

    private ImageView closeButton;
    private ImageView zoomButton;
    private RecyclerView recyclerView;
    private LinearLayout choiceBigLayout;// 悬浮按钮布局
    private ImageView myLocationButton;// 定位我的位置按钮
    ArrayList<ShareMode> shareModes = new ArrayList<ShareMode>();
    /**
     * Holds the most recent list request so that onDestroy can cancel it; each call to
     * requestShareList overwrites it.
     */
    ShareModeDataHolder<ShareMode.ShareModeList> shareRequest;
    ShareMarkerAdapter shareMarkerAdapter;
    private LocationTracker locationTracker;
    /**
     * Passed to locationTracker.start as its interval argument: 10 * 1000 = 10000.
     */
    static int locationInterval = 10 * 1000;
    public ArrayList<Marker> markers = new ArrayList<Marker>();
    private String shareCode;

    /**
     * Forwards tracker fixes to the activity's own onLocationChanged, so location handling stays
     * in one place.
     */
    private LocationTracker.Listener locationListener = new LocationTracker.Listener() {

        @Override
        public void onLocationChanged(Location location) {
            ShareMapActivity.this.onLocationChanged(location);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must use the same key that SharedPositionActivity writes when it opens this screen; if
        // it is null, the "code" parameter of every poll is null.
        shareCode = getIntent().getStringExtra("extra_share_code");

        // The map must exist before the views and the polling start. The first poll comes about
        // ten seconds after startLoadingThread, because the loop sleeps before it requests.
        initMap();
        initViews();
        startLoadingThread();
        // The tracker must be created before setLocationUpdates(true), which calls start on it.
        locationTracker = new LocationTracker(this);
        setLocationUpdates(true);
        initActionBar();
    }

    @Override
    protected void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setBackgroundResource(R.drawable.transparent_bg);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag first, so that a response that is still in flight returns early instead
        // of touching views after destroy.
        isActive = false;
        if (shareRequest != null) {
            shareRequest.cancel();
        }
        setLocationUpdates(false);
    }

    @Override
    public void onMapLoaded() {
        // Runs initMap again, which gets the map if needed and resets the camera to the fixed
        // start point and zoom 15.
        initMap();
    }

    /**
     * @return void
     * @Description : 初始化views
     */
    private void initViews() {
        RelativeLayout mapContainer = (RelativeLayout) findViewById(R.id.map_container);
        mapContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
        // The header layout is inflated into the map container before the lookups below, which
        // then look up views by id.
        View.inflate(activity, R.layout.layout_map_headers, mapContainer);
        mapMenuButton = (ImageView) findViewById(R.id.map_menu);
        personNumsText = (TextView) findViewById(R.id.person_nums);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        zoomButton = (ImageView) findViewById(R.id.btn_zoom);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        shareMarkerAdapter = new ShareMarkerAdapter(activity);
        recyclerView.setAdapter(shareMarkerAdapter);

        // The menu, the floating choice layout and the my-location button all start hidden.
        mapMenuButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(this);
        mapMenuButton.setOnClickListener(this);

        choiceBigLayout = (LinearLayout) findViewById(R.id.choice_big);
        myLocationButton = (ImageView) findViewById(R.id.show_my_location);
        choiceBigLayout.setVisibility(View.GONE);
        myLocationButton.setVisibility(View.GONE);
    }

    /**
     * @Description : 初始化地图
     * @return void
     */
    private void initMap() {
        // Gets the map from the view only once; later calls reuse the stored aMap and only move
        // the camera.
        if (aMap == null) {
            aMap = mMapView.getMap();

        }
        LatLng beijingLatLng = new LatLng(39.908127, 116.375257);// 定位北京
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(beijingLatLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));// 比例尺为15
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                isActive = false;
                finish();

                choiceBigLayout.setVisibility(View.VISIBLE);
                myLocationButton.setVisibility(View.VISIBLE);
                break;

           // Acts only once a fix is known: it centres the camera on the current location and
           // passes that location to the map's location listener.
           case R.id.show_my_location:
                if (currentLocation != null) {
                    LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    locationChangedListener.onLocationChanged(currentLocation);
                }
                break;

            default:
                break;
        }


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

    /**
     * Polls in an endless loop until isActive is false. The request itself is posted to the UI
     * thread because it reads and changes views, and it is skipped while the activity is
     * finishing. An interrupt during the sleep is printed and the loop continues.
     */
    private void startLoadingThread() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (isActive) {
                    try {
                        Thread.sleep(10 * 1000);
                        if (!activity.isFinishing())
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    requestShareList();
                                }
                            });

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();
    }

    /**
     * Sends the share code with this device's longitude and latitude from LocationUtils. On
     * success it replaces the whole list, so stale entries never pile up, then updates the adapter
     * and the markers; on failure it shows the error message in a toast.
     */
    final void requestShareList() {
        String url = ServerAPI.User.SHARE_POSITION;
        Map<String, String> param = new HashMap<String, String>();
        param.put("code", shareCode);
        param.put("longitude", LocationUtils.getLocation(activity).longitude + "");
        param.put("latitude", LocationUtils.getLocation(getActivity()).latitude + "");
        shareRequest = RequestManager.getInstance().executeRequest(1, url, ShareMode.ShareModeList.class, null,
                new Response.Listener<ShareMode.ShareModeList>() {

                    @Override
                    public void onResponse(ShareMode.ShareModeList response) {
                        if (!isActive) {
                            return;
                        }
                        shareModes.clear();
                        shareModes.addAll(response.list);
                        shareMarkerAdapter.loadShareMarker(shareModes);
                        drawShareMarkers();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.show(activity, error.getMessage());
                    }
                }, false, param, this.requestTag);
    }

    /**
     * Clears the map and adds one marker per entry, each drawn from an inflated marker view. The
     * avatar is requested into that view when its URL is not empty, with the same hint drawable
     * for loading and error. Entries with no location are skipped. For example, with 3 entries,
     * the camera moves to the entry at index 2, and only if that entry has a location.
     */
    final void drawShareMarkers() {
        AMap mapView = mMapView.getMap();
        mapView.clear();
        for (int i = 0; i < shareModes.size(); i++) {
            ShareMode shareMode = shareModes.get(i);
            if (shareMode.location == null) {
                continue;
            }
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(shareMode.location.latitude, shareMode.location.longitude));
            View markerView = LayoutInflater.from(activity).inflate(R.layout.guider_marker_view, null);
            NetworkImageView markerImagView = (NetworkImageView) markerView.findViewById(R.id.iv_cover_image);
            final String iamgeUrl = shareMode.user.avatarUrl;
            if (!TextUtils.isEmpty(iamgeUrl)) {
                ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(markerImagView, R.drawable.bg_banner_hint,
                        R.drawable.bg_banner_hint);
                imageLoader.get(iamgeUrl, listener);
            }

            options.icon(BitmapDescriptorFactory.fromView(markerView));
            options.title(null);
            options.snippet(null);
            Marker marker = aMap.addMarker(options);
            options.setInfoWindowOffset(0, 1000);
            marker.hideInfoWindow();
            // The camera follows only the last entry of the list.
            if (i == shareModes.size() - 1) {
                LatLng beijingLatLng = new LatLng(shareMode.location.latitude, shareMode.location.longitude);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(beijingLatLng));
            }
        }

    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        return false;
    }

    /**
     * True starts tracker updates with locationListener, the two false flags and locationInterval;
     * false stops them.
     */
    public void setLocationUpdates(boolean start) {
        if (start) {
            locationTracker.start(locationListener, false, false, locationInterval);
        } else {
            locationTracker.stop();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
