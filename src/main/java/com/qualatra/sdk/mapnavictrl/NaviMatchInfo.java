package com.qualatra.sdk.mapnavictrl;

/**
 * Data of one navigation event. Which parts are filled depends on the event: pRouteData for a
 * finished route plan, stNaviDrawPoint and stBasicData for position updates, stCueData for cues.
 */
public class NaviMatchInfo {
    public RouteData pRouteData;
    public DrawPoint stNaviDrawPoint;
    public BasicData stBasicData;
    public CueData stCueData;

    public static class RouteData {
        public int uRouteCount;
        public RouteInfo[] pInfoArray;
    }

    public static class RouteInfo {
        public int iRouteType;          // 0: common route, otherwise real-time traffic route
        public int dwDistance;          // metres
        public int dwTotalDuration;     // seconds
    }

    /** Car position (ix, iy in the engine's coordinate unit), heading and speed. */
    public static class DrawPoint {
        public int ix;
        public int iy;
        public double dDirection;
        public double dSpeed;
    }

    public static class BasicData {
        public double dDirectionToEnd;
        public int dwOnceDistance;
        public int dwSurplusDistance;
        public int dwSurplusTime;
        public int iNaviStatus;
        public String pRouteName;
        public String pNextRouteName;
    }

    public static class CueData {
        public VoiceCuePoint pVoiceCuePoint;
        public OtherCuePoint pOtherCuePoint;
    }

    public static class VoiceCuePoint {
        public String pNaviWavData;
    }

    public static class OtherCuePoint {
        public int iCueType;
    }
}
