package com.qualatra.sdk.mapnavictrlmanager;

/**
 * One map control known to the manager: id is the MapNaviCtrl's hashCode, mMapNaviCtrl its native
 * handle.
 */
public class MapNaviCtrlInfor {
    public int id;
    public int mMapNaviCtrl;
}
