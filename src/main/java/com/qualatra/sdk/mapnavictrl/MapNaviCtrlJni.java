/*
 * Declares the static native entry points of the map and navigation control; the bodies live in a
 * native library, so any call before that library is loaded throws UnsatisfiedLinkError. Most
 * calls only pass the handle and return void or an engine success flag. Settings go in as
 * NaviEnvironment, PosEnvironment, NaviAdditionalEnvironment or MapOverlayItem objects, and richer
 * results come back as MapScaleInfo or String objects.
 */
package com.qualatra.sdk.mapnavictrl;

import com.qualatra.sdk.mapoverlay.MapOverlayItem;

/**
 * Native bindings of the map and navigation control. MapNaviCtrl_Create returns the handle that
 * every other call takes as pMapNaviCtrl.
 */
public class MapNaviCtrlJni {

    public static native int MapNaviCtrl_Create(int hWnd, int className);

    public static native void MapNaviCtrl_Destroy(int pMapNaviCtrl);

    public static native boolean MapNaviCtrl_MapSize(int pMapNaviCtrl, int width, int height);

    public static native boolean MapNaviCtrl_KeyTouchEvent(int pMapNaviCtrl, int uEvent, float x, float y, float p);

    public static native boolean MapNaviCtrl_ShowComponents(int pMapNaviCtrl, int wComponets);

    public static native void MapNaviCtrl_StopNavi(int pMapNaviCtrl);

    public static native int MapNaviCtrl_GetMapDirection(int pMapNaviCtrl);

    public static native boolean MapNaviCtrl_NaviCreate(int pMapNaviCtrl);

    public static native void MapNaviCtrl_MapStart(int pMapNaviCtrl);

    public static native void MapNaviCtrl_MapStop(int pMapNaviCtrl);

    public static native void MapNaviCtrl_SetObviousGeneralRoute(int pMapNaviCtrl, int uIndex, boolean bSel);

    public static native int MapNaviCtrl_GetLimitSpeed(int pMapNaviCtrl);

    public static native void MapNaviCtrl_NaviNotify(int pMapNaviCtrl);

    /**
     * Scale figures come back as one MapScaleInfo object rather than through an int return like
     * the other getters.
     */
    public static native MapScaleInfo MapNaviCtrl_GetMapScale(int pMapNaviCtrl);

    public static native int MapNaviCtrl_GetMapZoomratio(int pMapNaviCtrl);

    /**
     * Longitude comes before latitude here, the reverse of Position's lat, lon order; speed and
     * bearing follow as doubles.
     */
    public static native boolean MapNaviCtrl_NaviUpdateGPS(int pMapNaviCtrl, double fLongitude, double fLatitude,
            double fSpeed, double fBearing);

    /**
     * Despite the name, nSpeed is a boolean flag, not a speed value.
     */
    public static native void MapNaviCtrl_SetSimulateSpeed(int pMapNaviCtrl, boolean nSpeed);

    /**
     * Colour is passed as separate r, g, b ints, followed by line width and ummdType.
     */
    public static native void MapNaviCtrl_SetDrawLineProperty(int pMapNaviCtrl, int r, int g, int b, int width,
            int ummdType);

    public static native void MapNaviCtrl_SetCurrentImage(int pMapNaviCtrl, int nImageTypeID, MapOverlayItem overlay);

    public static native void MapNaviCtrl_CircumventUpdateOrNot(int pMapNaviCtrl, boolean bUpdate);

    public static native void MapNaviCtrl_NaviIsOver(int pMapNaviCtrl, boolean bOver);

    public static native void MapNaviCtrl_NaviPauseSimulateShow(int pMapNaviCtrl);

    public static native void MapNaviCtrl_ResumeSimulateShow(int pMapNaviCtrl);

    public static native boolean MapNaviCtrl_NaviRecordTrajectory(int pMapNaviCtrl, boolean bStart);

    public static native boolean MapNaviCtrl_NaviUseTrajectory(int pMapNaviCtrl, boolean bStart);

    public static native void MapNaviCtrl_MapRedraw(int pMapNaviCtrl);

    /**
     * start carries the planning settings; pos and calcMethod go to the engine alongside them.
     */
    public static native boolean MapNaviCtrl_ShowGeneralRouteView(int pMapNaviCtrl, NaviEnvironment start,
            PosEnvironment pos, int calcMethod);

    /**
     * env.bSimulation chooses between a simulated drive and guidance from real GPS updates.
     */
    public static native boolean MapNaviCtrl_ShowNaviView(int pMapNaviCtrl, NaviAdditionalEnvironment env);

    public static native void MapNaviCtrl_Init(int pMapNaviCtrl);

    public static native void MapNaviCtrl_Update(int pMapNaviCtrl);

    public static native void MapNaviCtrl_Fini(int pMapNaviCtrl);

    public static native void MapNaviCtrl_MapNotify(int pMapNaviCtrl);

    public static native void MapNaviCtrl_EnterMapView(int pMapNaviCtrl);

    /**
     * The tile is addressed by zoom level nLevel and tile indices xTile, yTile; the name comes
     * back as a Java String.
     */
    public static native String MapNaviCtrl_GetRectName(int pMapNaviCtrl, int nLevel, int xTile, int yTile);

    public static native void MapNaviCtrl_NaviDestroy(int pMapNaviCtrl);

    public static native boolean MapNaviCtrl_zoomToRouteBound(int pMapNaviCtrl);

    public static native void MapNaviCtrl_SetDirection(int pMapNaviCtrl, boolean bNorth);
}
