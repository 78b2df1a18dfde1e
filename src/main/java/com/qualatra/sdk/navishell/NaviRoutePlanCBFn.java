package com.qualatra.sdk.navishell;

/**
 * Route planning callback of NaviBaseController.
 */
public interface NaviRoutePlanCBFn {
    void NaviRoutePlanCallBack(int nErrcode, NaviRoutePlanInfo pRoutePlanInfo, int nRouteId);
}
