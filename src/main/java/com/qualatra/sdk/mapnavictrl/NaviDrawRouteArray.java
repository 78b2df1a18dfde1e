package com.qualatra.sdk.mapnavictrl;

/**
 * Route lines to draw: nCount entries of pDrawRouteInfo, each a polyline of nCount points.
 */
public class NaviDrawRouteArray {
    public int nCount;
    public DrawRouteInfo[] pDrawRouteInfo;

    public static class DrawRouteInfo {
        public int nCount;
        public Position[] pLine;
    }
}
