/*
 * Single-method interface, so a lambda can serve as this callback.
 */
package com.qualatra.sdk.navishell;

/**
 * Guidance callback of NaviBaseController.
 */
public interface NaviOrdinaryNaviCBFn {
    void NaviOrdinaryNaviCallBack(int nErrcode, NaviOrdinaryNaviInfo pOrdinaryNaviInfo, int msg);
}
