package com.qualatra.sdk.navishell;

import com.qualatra.sdk.mapnavictrl.NaviDrawRouteArray;

/**
 * Route line callback of NaviBaseController: msg 0 draws pDrawRouteArray, 1 clears the line.
 */
public interface NaviDRLineCBFn {
    void NaviDRLineCallBack(NaviDrawRouteArray pDrawRouteArray, int msg);
}
