package com.qualatra.sdk.naviapi.routeplan;

import com.qualatra.sdk.naviapi.WeatherData;

/**
 * Result of a route plan: distance (metres) and time (seconds) of the common route and of the
 * real-time traffic route.
 */
public class RoutePlanData {
    public int commonDistance;
    public int commonTime;
    public int trafficDistance;
    public int trafficTime;
    public String voice;
    public WeatherData weatherInfo;

    @Override
    public String toString() {
        return "RoutePlanData{commonDistance=" + commonDistance + ", commonTime=" + commonTime
                + ", trafficDistance=" + trafficDistance + ", trafficTime=" + trafficTime + "}";
    }
}
