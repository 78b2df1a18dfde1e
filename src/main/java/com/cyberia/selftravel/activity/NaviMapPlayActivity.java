/*
 * Turns NaviMapActivity into a map that shows scenic-spot markers and draws walking routes, hiding
 * the parent's choice layout, counters and location button. addScenicMarkers rebuilds the markers
 * from the inherited scenicList and attaches each ScenicHome as its marker's object. getInfoWindow
 * and onMarkerClick read that object back: the first to build a window that opens
 * SubBuildingActivity, the second to update the inherited currentIndex and play flags.
 * searchWalkRoute shows a spinner dialog and starts an asynchronous walking search on this class's
 * own RouteSearch. onWalkRouteSearched dismisses the spinner and then either draws the first path
 * or shows a toast chosen by the error code.
 */
package com.cyberia.selftravel.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.ScenicHome;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.WalkRouteMapOverlay;

import java.util.ArrayList;

public class NaviMapPlayActivity extends NaviMapActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * Created on the first route search and reused by later ones.
     */
    private ProgressDialog progressDialog2 = null;
    private RouteSearch routeSearch2;
    /**
     * Holds the last successful walking result.
     */
    private WalkRouteResult walkRouteResult2;
    LatLonPoint startPoint = null;
    LatLonPoint endPoint = null;
    /**
     * Passed as the mode argument of every WalkRouteQuery.
     */
    private int walkMode = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The inherited loading indicator is hidden straight away.
        mLoadingProgress.setVisibility(View.GONE);

        addScenicMarkers("");
        //隐藏其他按钮
        choiceBigLayout.setVisibility(View.GONE);
        commentNumTv.setVisibility(View.GONE);
        mustPlayTv.setVisibility(View.GONE);
        activityNumTv.setVisibility(View.GONE);

        // A separate RouteSearch with this activity as its listener, so walking results arrive in
        // onWalkRouteSearched.
        routeSearch2 = new RouteSearch(this);
        routeSearch2.setRouteSearchListener(this);

        locationButton.setVisibility(View.GONE);
    }

    private void onStageChanged(int newStage) {
    }


    private void playByIndex(int index) {
    }

    private void initPoiIconMaps() {
    }

    private void initMapViews() {
    }

    private void bindTabClickListeners() {
    }

    private void setupMapUiSettings() {
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Returns null for any marker whose object is not a ScenicHome.
        View infoWindow = null;
        Object obj = marker.getObject();
        if (obj != null && obj instanceof ScenicHome) {
            final ScenicHome scenic = (ScenicHome) obj;
            infoWindow = getLayoutInflater().inflate(R.layout.map_infowindows_navigation, null);

            TextView secnicName = (TextView) infoWindow.findViewById(R.id.secnic_name);

            secnicName.setText(scenic.title);
            secnicName.setVisibility(View.VISIBLE);

            infoWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing activity is only logged; the tap then does nothing.
                    try {
                        Intent it = new Intent(NaviMapPlayActivity.this, SubBuildingActivity.class);
                        it.putExtra(ExtraConst.EXTRA_IS_FINISH, false);
                        it.putExtra(ExtraConst.EXTRA_SCENIC, scenic);
                        startActivity(it);
                    } catch (ActivityNotFoundException e) {
                        Log.v("showenicinfowindow", "show scenic info window exception.");
                    }
                }
            });
        }
        return infoWindow;
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // findScenicIndex returns -1 for markers that are not scenic markers, which leaves the
        // state unchanged. For example, with currentIndex at 2, tapping marker 2 again sets both
        // flags true, while tapping marker 5 sets both false and moves currentIndex to 5.
        int markerIndex = findScenicIndex(marker);
        if (markerIndex != -1) {
            if (markerIndex == currentIndex) {
                isPlayingFlag = true;
                isSwitchFlag = true;
            } else {
                isPlayingFlag = false;
                isSwitchFlag = false;
            }
            currentIndex = markerIndex;
        }
        selectMarker(marker);
        // Returning true marks the click as handled; selection is done through selectMarker.
        return true;
    }

    private void redrawMarkers() {
        // Only dismisses the search spinner, if one has been created.
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
    }

    private void ensureSelectedIcon() {
        // Creates the spinner dialog once, then resets its style and its "正在搜索" ("Searching")
        // message and shows it for each search.
        if (null == progressDialog2) {
            progressDialog2 = new ProgressDialog(this);
        }
        progressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog2.setIndeterminate(false);
        progressDialog2.setCancelable(true);
        progressDialog2.setMessage("正在搜索");
        progressDialog2.show();
    }

    @Override
    public void searchWalkRoute(LatLonPoint start, LatLonPoint end) {
        ensureSelectedIcon();//显示进度条

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, walkMode);
        // The search runs asynchronously, and its result comes back through onWalkRouteSearched.
        routeSearch2.calculateWalkRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // The spinner is dismissed first, whatever the outcome.
        redrawMarkers();
        if (errorCode == 0) {   //成功
            // Only the first returned path is drawn, and a result with no paths shows the
            // no_result toast.
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                walkRouteResult2 = result;
                final WalkPath walkPath = walkRouteResult2
                        .getPaths().get(0);

                // Clearing the map also removes the scenic markers; they return only when
                // addScenicMarkers runs again.
                aMap.clear();
                WalkRouteMapOverlay routeOverlay = new WalkRouteMapOverlay(
                        this, aMap,
                        walkPath, walkRouteResult2.getStartPos(),
                        walkRouteResult2.getTargetPos());
                routeOverlay.setRouteStyle(getResources().getColor(R.color.map_route_color), 10f);

                // Removes any existing parts of the overlay, adds them, then zooms the camera so
                // the whole path fits.
                routeOverlay.removeFromMap();
                routeOverlay.addToMap();
                routeOverlay.zoomToSpan();
            } else {
                ToastUtils.show(this, R.string.no_result);
            }
        } else if (errorCode == 27) {
            ToastUtils.show(this, R.string.error_network);
        } else if (errorCode == 32) {
            ToastUtils.show(this, R.string.error_key);
        } else {
            ToastUtils.show(this, R.string.no_city);
        }
    }

    private void addScenicMarkers(String filterStr) {
        // The map and both inherited marker lists are cleared first, so calling this again does
        // not add duplicate markers.
        mMapView.getMap().clear();
        scenicMarkerObjs.clear();
        displayedMarkers.clear();
        ArrayList<MarkerOptions> markerOptions = new ArrayList<MarkerOptions>();
        // With no scenic data, nothing is drawn, yet moveCameraToMarkers is still called with an
        // empty list.
        if (scenicList == null || scenicList.isEmpty()) {
        } else {
            for (int i = 0; i < scenicList.size(); i++) {
                ScenicHome scenic = scenicList.get(i);
                if (scenic == null) {
                    continue;
                }
                // Only the latitude is checked; the longitude is not tested.
                if (scenic.latitude <= 0) {
                    continue;   //没有经纬度的景点数据
                }
                MarkerOptions markerOptionsDemo = new MarkerOptions();
                markerOptionsDemo.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.map_hot_icon));
                markerOptionsDemo.position(new LatLng(scenic.latitude, scenic.longitude));
                markerOptionsDemo.title(scenic.title + "");
                Marker marker = aMap.addMarker(markerOptionsDemo);
                // Collects the options of every drawn marker so the camera steps below can use
                // their positions.
                markerOptions.add(markerOptionsDemo);
                displayedMarkers.add(marker);
                // Attaching the ScenicHome lets getInfoWindow and the click handling map a marker
                // back to its scenic spot.
                marker.setObject(scenic);
            }
            // 调整缩放比例
            aMap.setOnMarkerClickListener(this);
            // The zoom is set before the camera is moved to the first drawn entry's position.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            // The camera is centred only when at least one marker was drawn.
            if (!markerOptions.isEmpty()) {
                LatLng latLng = markerOptions.get(0).getPosition();
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng)); //以第一个景点为中心
            }
        }

        // The inherited camera helper receives every drawn marker's options, including an empty
        // list.
        moveCameraToMarkers(markerOptions);
    }
}
