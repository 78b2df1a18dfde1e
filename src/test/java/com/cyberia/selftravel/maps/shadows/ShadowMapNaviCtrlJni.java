package com.cyberia.selftravel.maps.shadows;

import android.os.Handler;
import android.os.Looper;

import com.qualatra.sdk.mapnavictrl.AppBrowseMapNotifyAdapter;
import com.qualatra.sdk.mapnavictrl.AppNaviResponeNotifyAdapter;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrlJni;
import com.qualatra.sdk.mapnavictrl.NaviEnvironment;
import com.qualatra.sdk.mapnavictrl.NaviMatchInfo;
import com.qualatra.sdk.mapnavictrl.PosEnvironment;
import com.qualatra.sdk.mapnavictrl.Position;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in, under Robolectric, for the native map engine (navinfoMapSDK, not in the tree) behind
 * MapNaviCtrlJni, where a caller needs more than a native default: a map control's handle, the
 * engine's "map loaded" notice and a route plan. Nothing is drawn; every other call keeps the
 * default of a missing native method.
 */
@Implements(MapNaviCtrlJni.class)
public class ShadowMapNaviCtrlJni {

    /** Event 3 of the navigation notices: a planned route is ready to browse. */
    private static final int NAVI_ROUTE_BROWSE_FINISH = 3;
    /** Points per degree in the engine's unit, milliseconds of arc. */
    private static final double UNITS_PER_DEGREE = 3600000.0;
    private static final double EARTH_RADIUS_M = 6371008.8;
    /** A walking pace of 4.5 km/h, in metres per second. */
    private static final double WALK_SPEED = 1.25;

    private static final Set<Integer> loaded = new HashSet<Integer>();

    /** The window handle (the map view's hash) serves as the control's handle: one per map view. */
    @Implementation
    protected static int MapNaviCtrl_Create(int hWnd, int className) {
        return hWnd;
    }

    /**
     * There are no tiles to fetch, so a started map has loaded: the first start of a control sends
     * the "map load finish" notice with the control's handle, as the engine does.
     */
    @Implementation
    protected static void MapNaviCtrl_MapStart(int pMapNaviCtrl) {
        if (loaded.add(pMapNaviCtrl)) {
            AppBrowseMapNotifyAdapter.AppBrowseMapNotifyCallBack(MapNaviCtrl.BMN_MAP_LOAD_FINISH, pMapNaviCtrl, "");
        }
    }

    /**
     * Plans the straight way from the start through the via points to the end, walked at 4.5 km/h,
     * and answers on the main looper with the "route browse finish" notice carrying its length
     * (metres) and duration (seconds).
     */
    @Implementation
    protected static boolean MapNaviCtrl_ShowGeneralRouteView(int pMapNaviCtrl, NaviEnvironment start,
                                                              PosEnvironment pos, int calcMethod) {
        if (pos == null || pos.stStart == null || pos.stEnd == null) {
            return false;
        }
        List<Position> points = new ArrayList<Position>();
        points.add(pos.stStart);
        if (pos.pViaPoint != null) {
            points.addAll(pos.pViaPoint);
        }
        points.add(pos.stEnd);
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            metres += distance(points.get(i - 1), points.get(i));
        }
        NaviMatchInfo.RouteInfo route = new NaviMatchInfo.RouteInfo();
        route.iRouteType = 0;
        route.dwDistance = (int) Math.round(metres);
        route.dwTotalDuration = (int) Math.round(metres / WALK_SPEED);
        final NaviMatchInfo info = new NaviMatchInfo();
        info.pRouteData = new NaviMatchInfo.RouteData();
        info.pRouteData.uRouteCount = 1;
        info.pRouteData.pInfoArray = new NaviMatchInfo.RouteInfo[]{route};
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppNaviResponeNotifyAdapter.AppNaviResponeNotifyCallBack(NAVI_ROUTE_BROWSE_FINISH, info, 0);
            }
        });
        return true;
    }

    /** Great-circle (haversine) distance in metres. */
    private static double distance(Position a, Position b) {
        double lat1 = Math.toRadians(a.lat / UNITS_PER_DEGREE);
        double lat2 = Math.toRadians(b.lat / UNITS_PER_DEGREE);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians((b.lon - a.lon) / UNITS_PER_DEGREE);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    @Resetter
    public static void reset() {
        loaded.clear();
    }
}
