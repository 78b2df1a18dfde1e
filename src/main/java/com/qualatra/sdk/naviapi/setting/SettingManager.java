/*
 * Keeps one shared set of route-planning options: a plan type and an avoid-toll-road flag.
 * getInstance creates the instance on first call, starting with the shortest-distance plan type
 * and toll roads allowed. setRoutePlanParam overwrites both values together.
 */
package com.qualatra.sdk.naviapi.setting;

public class SettingManager
{
    private int iPlanType;
    private boolean bAvoidTollRoad;
    
    private static SettingManager mInstance = null;
    
    public static int NAVIPLANTYPE_SHORTESTDISTANCE = 0;
    public static int NAVIPLANTYPE_FASTESTTIME      = 1;
    public static int NAVIPLANTYPE_HIGHPRIORITY     = 2;
    public static int NAVIPLANTYPE_STATEROADPRIORITY= 3;
    
    private SettingManager()
    {
        iPlanType = NAVIPLANTYPE_SHORTESTDISTANCE;
        bAvoidTollRoad = false;
    }
    
    static public SettingManager getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new SettingManager();
        }
        return mInstance;
    }
    
    /**
     * Any int is stored as given. It is not checked against the plan-type constants.
     */
    public void setRoutePlanParam(int iPlanType, boolean bAvoidTollRoad)
    {
        this.iPlanType = iPlanType;
        this.bAvoidTollRoad = bAvoidTollRoad;
    }
    
    public int getRoutePlanType()
    {
        return iPlanType;
    }
    
    public boolean getRoutePlanTollRoad()
    {
        return bAvoidTollRoad;
    }
}
