package com.qualatra.sdk.mapnavictrl;

/**
 * Receives route lines fanned out by AppNaviResponseDrawRouteNotifyAdapter.
 */
public interface AppNaviResponseDrawRouteFn {
    void NaviResponeDrawRouteNotifyCallBack(NaviDrawRouteArray arr);
}
