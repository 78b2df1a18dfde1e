package com.qualatra.sdk.navishell;

/**
 * Weather report of the engine.
 */
public class NaviWeatherInfo {
    public int nTemperature;
    public String pCityStr;
    public String pWeatherStr;
    public String pEnvironmentStr;
    public int nWeatherImage;
}
