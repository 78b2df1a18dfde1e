package com.qualatra.sdk.mapnavictrl;

/**
 * Receives navigation events fanned out by AppNaviResponeNotifyAdapter.
 */
public interface AppNaviResponeFn {
    void NaviResponeNotifyCallBack(int iNaviType, NaviMatchInfo data, int eReason);
}
