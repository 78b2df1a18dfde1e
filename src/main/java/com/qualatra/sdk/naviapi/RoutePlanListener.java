package com.qualatra.sdk.naviapi;

import com.qualatra.sdk.naviapi.routeplan.RoutePlanData;

/**
 * Route planning events of NaviManager. state: 0 net request, 1 net finish, 2 plan finished
 * (routeResult filled), 7 failed.
 */
public interface RoutePlanListener {
    void onRoutePlanListener(int state, RoutePlanData routeResult, int result);
}
