package com.qualatra.sdk.mapnavictrl;

/**
 * Guidance start parameters handed to MapNaviCtrl_ShowNaviView.
 */
public class NaviAdditionalEnvironment {
    public boolean bSimulation;     // true: simulated drive along the route, false: real GPS
    public int iRouteType;
}
