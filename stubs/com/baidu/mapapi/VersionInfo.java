// Stand-in for the Baidu map SDK's com.baidu.mapapi.VersionInfo.
package com.baidu.mapapi;

public class VersionInfo {
    private static final String VERSION = "stand-in 1.0";

    public static String getApiVersion() {
        return VERSION;
    }
}
