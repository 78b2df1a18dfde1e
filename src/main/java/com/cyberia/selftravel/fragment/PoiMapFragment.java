/*
 * Map fragment that shows the user's position, runs a city POI search and loads a route once a
 * position is known. onAttach starts LocationService and registers LocationReceiver, which stores
 * the first Location and calls loadRoute. onCreateView sets up the my-location layer and starts a
 * keyword search. Its results become a clickable overlay, and a click triggers a detail search
 * shown as a toast. onDetach undoes the registration and service start and cancels the route
 * request, while onDestroy releases the search and the MapView.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestHandle;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.Route;
import com.cyberia.selftravel.service.LocationService;

public class PoiMapFragment extends BaseFragment implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    private MapView mapView;
    BaiduMap baiduMap;
    private Context context;
    Location location;
    private RequestHandle<Route> routeLoader;

    private PoiSearch poiSearch;

    /**
     * The -1 default is overwritten in onCreate by getInt, which returns 0 if extra_id is absent.
     */
    private int extraId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        extraId = getArguments().getInt("extra_id");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_navi_map, null);

        mapView = (MapView) v.findViewById(R.id.navi_mapview);
        baiduMap = mapView.getMap();

        baiduMap.setMyLocationEnabled(true);
        // Uses NORMAL mode with direction shown and the myposition drawable as marker. Positions
        // arrive from LocationReceiver through setMyLocationData.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, BitmapDescriptorFactory
                .fromResource(R.drawable.myposition)));

        // 初始化搜索模块，注册事件监听
        if (poiSearch != null) poiSearch.destroy();
        // onCreateView can run again for the same fragment, so any earlier PoiSearch was destroyed
        // just before this. Results come back to this fragment through onGetPoiResult and
        // onGetPoiDetailResult.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city("北京")
                .keyword("餐厅")
                .pageNum(0));

        return v;
    }

    /**
     * Created with the instance so it exists before onAttach registers it. onDetach unregisters
     * this same object.
     */
    private BroadcastReceiver locationReceiver = new LocationReceiver(this);

    @Override
    public void onAttach(Activity activity) {
        context = activity.getApplicationContext();
        // 注册广播接收者接收用户位置
        Intent intent = new Intent(context, LocationService.class);
        // The service gets a scan span extra of 1000. The receiver is registered on the
        // application context and keeps receiving until onDetach unregisters it.
        intent.putExtra("extra_location_scan_span", 1000);
        context.startService(intent);
        context.registerReceiver(locationReceiver, new IntentFilter("com.cyberia.selftravel.action.LOCATION_UPDATED"));
        super.onAttach(activity);
    }

    /**
     * LocationReceiver calls this on the first fix. The handle is kept so onDetach can cancel the
     * request; success goes to RouteResponseListener and failure to RouteErrorListener.
     */
    final void loadRoute() {
        String url = ServerAPI.RouteApi.buildUrl(extraId);
        routeLoader = RequestManager.getInstance().request(url, Route.class, new RouteResponseListener(
                this), new RouteErrorListener(this), "");
    }

    final void onRecommendedRoute(Route.Item route) {
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Any code other than NO_ERROR shows the not-found toast. Otherwise the POI name and
        // address are shown.
        if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtils.show(context, "抱歉，未找到结果");
        } else {
            ToastUtils.show(context, poiDetailResult.getName() + ": " + poiDetailResult.getAddress());
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Null results and RESULT_NOT_FOUND are ignored. Error codes other than NO_ERROR also end
        // with no action.
        if (poiResult == null
                || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Earlier markers are cleared first. The overlay is registered as the marker listener
            // so taps reach PoiClickOverlay.onPoiClick.
            baiduMap.clear();
            PoiOverlay overlay = new PoiClickOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(poiResult);
            overlay.addToMap();
            overlay.zoomToSpan();
            return;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.debug("onHiddenChanged, hidden=" + hidden);
        // Hiding or showing a fragment does not call onPause or onResume, so the MapView is paused
        // and resumed here to follow visibility.
        if (hidden) {
            mapView.onPause();
        } else {
            mapView.onResume();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        Logger.debug("onPause");
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Logger.debug("onDestroy");
        if (poiSearch != null) poiSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Uses the application context stored in onAttach, matching the registration and
        // startService made there.
        context.unregisterReceiver(locationReceiver);
        context.stopService(new Intent(context, LocationService.class));
        if (routeLoader != null) {
            routeLoader.cancel();
        }
        super.onDetach();
    }

    private class PoiClickOverlay extends PoiOverlay {
        public PoiClickOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            super.onPoiClick(i);
            // i indexes the overlay's current result list. The detail answer arrives in
            // onGetPoiDetailResult.
            PoiInfo poi = getPoiResult().getAllPoi().get(i);
            poiSearch.searchPoiDetail(new PoiDetailSearchOption()
                    .poiUid(poi.uid));
            // Returning true marks the marker click as handled.
            return true;
        }
    }
}
