/*
 * Shows the options of one route from the server as swipeable pages over the map and prepares
 * navigation for the selected one. onCreate needs a route id extra and may take a destination. It
 * sets up the navigation manager on the base map and requests the route, and showRouteList fills
 * the pager and selects the first option. Selecting an option draws its points as markers and
 * hands them to the navigation manager as a custom route, whose planning callbacks write time and
 * distance back to that option. Accurate location fixes are also fed to the navigation manager as
 * GPS input.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.sdk.mapapi.map.Geometry;
import com.qualatra.sdk.mapapi.map.Graphic;
import com.qualatra.sdk.mapapi.map.GraphicsOverlay;
import com.qualatra.sdk.mapapi.map.ItemizedOverlay;
import com.qualatra.sdk.mapapi.map.OverlayItem;
import com.qualatra.sdk.mapapi.map.Symbol;
import com.qualatra.sdk.naviapi.NaviInfo;
import com.qualatra.sdk.naviapi.NaviManager;
import com.qualatra.sdk.naviapi.NavigationListener;
import com.qualatra.sdk.naviapi.RoutePlanListener;
import com.qualatra.sdk.naviapi.routeplan.MKRoute;
import com.qualatra.sdk.naviapi.routeplan.RoutePlanData;
import com.qualatra.sdk.naviapi.setting.SettingManager;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.Route;
import com.cyberia.selftravel.model.RoutePoint;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class NaviActivity extends MyLocationMapActivity implements NavigationListener, RoutePlanListener {
    private Context appContext;
    private static final int defaultState = 0;
    private RoutePagerAdapter routePagerAdapter;
    private ItemizedOverlay routeOverlay;
    private BadgeView badgeView;
    private Route.RouteOption pendingRoute;
    private Route.RouteOption selectedRoute;
    private Location startLocation;
    private Location destination;
    private NaviManager naviManager;
    private int  routeId = -1;  // the id of route to be navigated to

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        destination = getIntent().getParcelableExtra("extra_coordinates");
        routeId = getIntent().getIntExtra("extra_id", -1);
        // A missing or negative id closes the screen; super.onCreate still runs first because the
        // platform requires it before the activity returns from onCreate.
        if (routeId < 0) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        appContext = getApplicationContext();
        // The base onCreate inflates the layout and creates mapView, which the navigation manager
        // below needs.
        super.onCreate(savedInstanceState);

        //初始化导航模块
        naviManager = new NaviManager(mapView, this);
        naviManager.regNavigationListener(this);//注册导航监听
        naviManager.regRoutePlanListener(this);//注册路线规划监听
        naviManager.setDrawRouteProperty(99, 215, 104, 10);
        // 设置算路参数
        SettingManager settingManager = SettingManager.getInstance();
        // Routes are planned for the fastest time.
        settingManager.setRoutePlanParam(SettingManager.NAVIPLANTYPE_FASTESTTIME, false);
        naviManager.setNaviSetPlanParamemter(settingManager);
        // 显示目的地在地图上
        if (destination != null) {
            mapController.animateTo(destination.toGeoPoint());
        }
        loadRoute();
    }

    class RoutePagerAdapter extends PagerAdapter {
        private List<Route.RouteOption> routes;

        public void setRoutes(List<Route.RouteOption> routes) {
            this.routes = routes;
        }

        public Route.RouteOption getRoute(int position) {
            return routes.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;       // return POSITION_NONE so object could update itself
        }

        @Override
        public int getCount() {
            // Reports no pages until setRoutes supplies a list.
            return routes == null ? 0 : routes.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(appContext).inflate(R.layout.item_route_desc, container, false);
            Route.RouteOption route = routes.get(position);
            TextView routeName = (TextView) view.findViewById(R.id.route_name);
            if (route.recommended) {
                routeName.setText(getString(R.string.recommend_route));
            } else {
                routeName.setText(R.string.route);
            }
            TextView routeFeature = (TextView) view.findViewById(R.id.route_feature);
            routeFeature.setText(route.intro);
            TextView routeDesc = (TextView) view.findViewById(R.id.route_desc);
            // The description shows the option's point count, or 0 when it has no points; e.g.
            // three points format route_info with "3".
            String routeDescStr = getString(R.string.route_info, String.valueOf(route.route == null ? 0 : route.route.size()));
            routeDesc.setText(routeDescStr);
            ((ViewPager)container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView((View)object);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) { }

        @Override
        public void onPageSelected(int position) {
            // Swiping to a page makes that option the selected route.
            selectRoute(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) { }

    }

    /**
     * Draws the option's points. Then, with at least two points, it builds a custom route: the
     * first point is the start, the last is the destination and any in between are way points.
     * E.g. three points give one way point, while two give none and null is passed.
     */
    private void selectRoute(int index) {
        Route.RouteOption route = routePagerAdapter.getRoute(index);
        // selectedRoute is the option that onRoutePlanListener writes planned time and distance
        // into.
        selectedRoute = route;
        showRouteOnMap(route);
        // With fewer than two points there is no start and destination pair, so only the markers
        // are shown.
        if (route.route == null || route.route.size() < 2) {
            return;
        }

        // The points are copied so that removing the start and destination leaves the option's own
        // list intact.
        ArrayList<RoutePoint> points = new ArrayList<RoutePoint>();
        points.addAll(route.route);
        for (RoutePoint p : points) {
            Logger.debug("xxxxlat=%d, long=%d:", p.location.toGeoPoint().getLatitudeE6(), p.location.toGeoPoint().getLongitudeE6());
        }
        RoutePoint start = points.remove(0);
        RoutePoint destination = points.remove(points.size() - 1);
        MKRoute naviRoute = new MKRoute();
        if (!points.isEmpty()) {
            ArrayList<GeoPoint> wayPoints = new ArrayList<GeoPoint>();
            for (RoutePoint p : points) {
                wayPoints.add(p.location.toGeoPoint());
            }
            naviRoute.customizeRoute(start.location.toGeoPoint(), destination.location.toGeoPoint(), wayPoints);
        } else {
            naviRoute.customizeRoute(start.location.toGeoPoint(), destination.location.toGeoPoint(), null);
        }

        naviManager.showRoute(naviRoute);
    }

    @Override
    protected void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.action_bar_title_navi);
        actionBar.getBackButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getBackButton().setOnClickListener(new NaviCloseClickListener(this));
    }

    /**
     * Builds two fixed three-point options, the first marked recommended, without contacting the
     * server.
     */
    private ArrayList<Route.RouteOption> createSampleRoutes() {
        ArrayList<Route.RouteOption> routes = new ArrayList<Route.RouteOption>();
        Route.RouteOption route = new Route.RouteOption();
        route.recommended = true;

        ArrayList<RoutePoint> points = new ArrayList<RoutePoint>();
        RoutePoint point = new RoutePoint();
        point.location = new Location(39.868211, 116.358276);
        points.add(point);
        point = new RoutePoint();
        point.location = new Location(39.920026, 116.480733);
        points.add(point);
        point = new RoutePoint();
        point.location = new Location(40.008065, 116.422091);
        points.add(point);
        route.route = points;
        routes.add(route);

        route = new Route.RouteOption();
        route.recommended = false;
        points = new ArrayList<RoutePoint>();
        point = new RoutePoint();
        point.location = new Location(39.871312, 116.476708);
        points.add(point);
        point = new RoutePoint();
        point.location = new Location(39.950565, 116.414617);
        points.add(point);
        point = new RoutePoint();
        point.location = new Location(40.000549, 116.296185);
        points.add(point);
        route.route = points;
        routes.add(route);

        return routes;
    }

    private void loadRoute() {
        String url = ServerAPI.RouteApi.buildUrl(routeId);
        Logger.debug("Loading route from %s", url);
        RequestManager.getInstance().request(url, Route.class,
                new RoutesResponseListener(this), new NaviErrorListener(this), requestTag);
    }

    /**
     * Expects at least one option, since selectRoute(0) reads index 0; a new adapter replaces any
     * earlier one.
     */
    final void showRouteList(List<Route.RouteOption> routes) {
        routePagerAdapter = new RoutePagerAdapter();
        routePagerAdapter.setRoutes(routes);
        ViewPager viewPager = (ViewPager)findViewById(R.id.route_view_pager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setVisibility(View.VISIBLE);
        // Keeps up to three pages on each side of the current one alive, with 10 dp margins
        // between pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(DisplayUtil.dpToPx(this, 10));
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setAdapter(routePagerAdapter);
        viewPager.setCurrentItem(0, true);
        // The first route is selected directly rather than waiting for a page-change callback for
        // page 0.
        selectRoute(0);
    }

    /**
     * Replaces the marker overlay with one item per point, titled with the point's name, then fits
     * the map through centerOnPois.
     */
    private void showRouteOnMap(Route.RouteOption route) {
        if (routeOverlay != null) {
            // Clearing the old overlay's items keeps the markers of the previously selected option
            // off the map.
            routeOverlay.removeAll();
        }
        routeOverlay = new ItemizedOverlay(getResources().getDrawable(R.drawable.scenic_spots_location), mapView);
        routeOverlay.setOverlayPriority(9);
        List<GeoPoint> points = new ArrayList<GeoPoint>();
        for (RoutePoint one : route.route != null ? route.route : new ArrayList<RoutePoint>()) {
            GeoPoint oneGP = one.location.toGeoPoint();
            points.add(oneGP);
            OverlayItem item = new OverlayItem(oneGP, one.name, one.name);
            routeOverlay.addItem(item);
        }
        mapView.getOverlays().add(routeOverlay);
        mapView.refresh();
        centerOnPois();
    }

    /**
     * Draws the points as one connected line, 7 wide, in its own graphics overlay.
     */
    private void drawPolyline(GeoPoint[] points) {
        GraphicsOverlay graphicsOverlay = new GraphicsOverlay(mapView);
        Geometry lineGeometry = new Geometry();
        lineGeometry.setPolyLine(points);
        Symbol lineSymbol = new Symbol();
        Symbol.Color lineColor = new Symbol.Color(0xFF18ACF3);
        lineSymbol.setLineSymbol(lineColor, 7);
        Graphic lineGraphic = new Graphic(lineGeometry,lineSymbol);
        graphicsOverlay.setData(lineGraphic);
        mapView.getOverlays().add(graphicsOverlay);
    }

    @Override
    public void onNavigationListener(int state, NaviInfo naviInfo, int result) {
    }

    @Override
    public void onRoutePlanListener(int state, RoutePlanData routeResult, int result) {
        // Planning results are applied only after a route has been selected. Time is divided by 60
        // and distance by 1000 (a time of 5400 becomes 90), and every pager page is rebuilt
        // afterwards.
        if (routeResult != null && selectedRoute != null) {
            Logger.debug("onRoutePlanListener, RoutePlanData: %s", routeResult.toString());
            selectedRoute.estimateTime = routeResult.commonTime/60;
            selectedRoute.distance = routeResult.commonDistance/1000;
            routePagerAdapter.notifyDataSetChanged();
        }
        // State 2 fits the map to the planned route, state 7 reports a failure with a toast, 0 and
        // 1 are ignored and anything else is logged.
        switch(state) {
            case 0:
            case 1:
                break;
            case 2: {
                naviManager.zoomToRouteBound();
                break;
            }
            case 7:
                Toast.makeText(getApplicationContext(), R.string.route_failed, Toast.LENGTH_SHORT).show();
                break;
            default: {
                Logger.debug("onRoutePlanListener, state=%s", "unknown state" + state);
                break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onLocationChanged(Location location) {
        // Only fixes with accuracy below 30 reach the navigator, with degrees scaled by 3.6E6,
        // e.g. latitude 40.0 becomes 144,000,000. Every fix still goes to the base class to update
        // currentLocation.
        if(location.accuracy < 30 ) {
            naviManager.setNavigatorGPS(location.longitude * 3.6E6, location.latitude * 3.6E6, location.speed, location.bearing);
        }
        super.onLocationChanged(location);
    }
}
