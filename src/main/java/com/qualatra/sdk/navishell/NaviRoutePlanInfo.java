package com.qualatra.sdk.navishell;

/**
 * Figures of a finished route plan: distance (metres) and time (seconds) of the common and the
 * real-time traffic route.
 */
public class NaviRoutePlanInfo {
    public int nCommonPlanDis;
    public int nCommonPlanTime;
    public int nRealPlanDis;
    public int nRealPlanTime;
    public String pOtherVoice;
    public NaviWeatherInfo sWeatherInfo;
}
