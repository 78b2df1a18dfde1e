package com.qualatra.sdk.mapnavictrl;

import com.qualatra.sdk.mapshell.MKBaseMapStatus;

/**
 * Receives map status changes fanned out by AppMapStatusChangeNotifyAdapter, tagged with the
 * handle of the control whose status changed.
 */
public interface AppMapStatusChangeNotifyFn {
    void MapStatusChangeNotifyCallBack(int pNaviCtrlId, int flag, MKBaseMapStatus pMapStatus);
}
