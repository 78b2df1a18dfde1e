package com.qualatra.sdk.mapnavictrl;

/**
 * Receives browse-map notifications fanned out by AppBrowseMapNotifyAdapter. notifyType is one of
 * the MapNaviCtrl.BMN_ values; notifyCode is the handle of the control that raised it.
 */
public interface AppBrowseMapNotifyFn {
    void BrowseMapNotifyCallBack(int notifyType, int notifyCode, String info);
}
