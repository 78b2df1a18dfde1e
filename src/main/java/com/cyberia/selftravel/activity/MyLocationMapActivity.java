/*
 * Sets up the shared map screen used by subclasses. onCreate builds the action bar and a map view
 * with optional POI and my-location overlays. It also lays a second full-screen map under the
 * layout, whose my-location layer takes fixes through the LocationSource callbacks. Fixes from the
 * LocationFetcher arrive through onLocationChanged(Location), are converted to a platform Location
 * and handed to that second map only while it has activated this source. Once the first map
 * finishes loading, the view zooms to fit the POIs.
 */
package com.cyberia.selftravel.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import com.qualatra.sdk.mapapi.map.ItemizedOverlay;
import com.qualatra.sdk.mapapi.map.MKMapViewListener;
import com.qualatra.sdk.mapapi.map.MapController;
import com.qualatra.sdk.mapapi.map.MapPoi;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.MyLocationOverlay;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.LocationFetcher;
import com.cyberia.selftravel.model.Location;

/**
 * Base map screen with a my-location overlay and an optional POI overlay. Location is fetched only
 * between onStart and onStop; subclasses supply the action bar and may supply POIs.
 * It also holds an AMap map (mMapView, aMap) for the screens drawn with AMap: each fix becomes
 * currentLocation and is passed to the map's my-location layer.
 */
public abstract class MyLocationMapActivity extends BaseActivity implements View.OnClickListener, MKMapViewListener,
        LocationListener, SensorEventListener, LocationSource {
    protected MapView mapView;
    protected MapController mapController;
    protected View locationButton;
    private boolean locationReady;
    private ItemizedOverlay poiOverlay;
    LocationOverlay locationOverlay;
    protected Location location;
    private LocationFetcher dataLoader;
    private LocationFetcher.LocationCallback dataListener = new MyLocationListener(this);
    protected com.amap.api.maps.MapView mMapView;
    protected AMap aMap;
    /** The latest fix, null until the first one. */
    protected android.location.Location currentLocation;
    /** Set by the AMap map while its my-location layer is on. */
    protected LocationSource.OnLocationChangedListener locationChangedListener;
    /** The AMap my-location marker; subclasses place it. */
    protected Marker myLocationMarker;

    /**
     * Called from onCreate after setContentView, so subclasses can find the action bar in the
     * inflated layout.
     */
    protected abstract void initActionBar();

    /**
     * Hook for subclasses, which call super first: the default makes the fix currentLocation.
     */
    protected void onLocationChanged(Location location) {
        // for subclass to add operation when location changed
        android.location.Location fix = new android.location.Location("LocationFetcher");
        // Each field of the model fix is copied, but the time is stamped with the current clock
        // rather than taken from the model.
        fix.setLatitude(location.latitude);
        fix.setLongitude(location.longitude);
        fix.setAccuracy(location.accuracy);
        fix.setSpeed(location.speed);
        fix.setBearing(location.bearing);
        fix.setTime(System.currentTimeMillis());
        setCurrentLocation(fix);
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        setCurrentLocation(location);
    }

    /**
     * Keeps the newest fix and forwards it to the map only after it has called activate; before
     * that, or after deactivate, the fix is just stored.
     */
    private void setCurrentLocation(android.location.Location fix) {
        currentLocation = fix;
        if (locationChangedListener != null) {
            locationChangedListener.onLocationChanged(fix);
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map passes its listener here once its my-location layer is enabled in onCreate.
        locationChangedListener = listener;
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenic_spots_map);
        locationButton = findViewById(R.id.show_my_location);
        locationButton.setOnClickListener(this);
        initActionBar();
        mapView = (MapView) findViewById(R.id.bmap);
        mapView.regMapViewListener(this);
        mapController = mapView.getController();
        mapController.enableClick(true);
        // Starts at zoom level 9; centerOnPois later zooms to the POIs once the map has loaded.
        mapController.setZoom(9);
        // Subclasses opt in by overriding createPoiOverlay; the default returns null, and then no
        // POI overlay is added.
        poiOverlay = createPoiOverlay();
        if (poiOverlay != null) {
            mapView.getOverlays().add(poiOverlay);
        }
        locationOverlay = new LocationOverlay(mapView);
        mapView.getOverlays().add(locationOverlay);
        mapView.refresh();

        // The AMap map lies under the layout.
        mMapView = new com.amap.api.maps.MapView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(mMapView, 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        aMap = mMapView.getMap();
        // Registering this class as the location source lets the enabled my-location layer receive
        // fixes through activate and setCurrentLocation.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        // The marker is flat and anchored at its centre, so the icon sits on the point and lies on
        // the map plane.
        myLocationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.myposition))
                .anchor(0.5f, 0.5f).setFlat(true));
    }

    @Override
    protected void onStart() {
        // A new fetcher is created on every start; onStart always precedes onStop, so dataLoader
        // is non-null when it is stopped.
        dataLoader = new LocationFetcher(this);
        dataLoader.requestLocation(dataListener, false, false);
        super.onStart();
    }

    @Override
    protected void onStop() {
        dataLoader.stop();
        super.onStop();
    }

    protected ItemizedOverlay createPoiOverlay() {
        return null;
    }


    /**
     * Copies the POI items into a fresh overlay. When it has items, it centres the map on their
     * centre and zooms to their latitude and longitude span (E6 units) over 300 ms. Subclasses
     * also call it after changing the points they show.
     */
    protected void centerOnPois() {
        ItemizedOverlay overlay = new ItemizedOverlay(getResources().getDrawable(R.drawable.scenic_spots_location), mapView);
        if (poiOverlay != null) {
            overlay.addItem(poiOverlay.getAllItem());
        }
        //如果有地点数据，需要把地图放缩到合适的大小，能一屏看到所有地点
        if (overlay.getAllItem() != null) {
            GeoPoint center = overlay.getCenter();
            mapController.setCenter(center);
            int latSpanE6 = overlay.getLatSpanE6();
            int lonSpanE6 = overlay.getLonSpanE6();
            mapController.zoomToSpanWithAnimation(latSpanE6, lonSpanE6, 300);
        }
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both maps are released here, while only the first map is paused and resumed with the
        // activity.
        if (mapView != null) {
            mapView.destroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClickMapPoi(MapPoi mapPoi) { }

    @Override
    public void onMapAnimationFinish() { }

    @Override
    public void onMapLoadFinish() {
        // Fitting the POIs waits for the map to finish loading.
        centerOnPois();
    }

    @Override
    public void onMapMoveFinish() { }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_my_location:
                // Does nothing until location holds a valid fix; then the my-location overlay is
                // shown and the map pans to it.
                if (location != null && location.isValid()) {
                    locationOverlay.setVisibility(true);
                    mapController.animateTo(location.toGeoPoint());
                }
                break;
        }
    }

    class LocationOverlay extends MyLocationOverlay {

        public LocationOverlay(MapView mapview) {
            super(mapview);
        }

        @Override
        protected boolean dispatchTap() {
            // Returns true for every tap, reporting taps on the my-location overlay as handled
            // without doing anything else.
            return true;
        }
    }
}
