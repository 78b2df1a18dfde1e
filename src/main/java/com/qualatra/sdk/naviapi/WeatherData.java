package com.qualatra.sdk.naviapi;

/**
 * Weather along the route, as the engine reports it.
 */
public class WeatherData {
    public int temperature;
    public String cityText;
    public String weatherText;
    public String environmentText;
    public int weatherImageID;
}
