// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation: an android Location
// plus an error code (0 when the fix is good). There is no address service: the address of a good
// fix is built from its coordinates.
package com.amap.api.location;

import android.location.Location;

import java.util.Locale;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** For example 39.99149°N, 116.27608°E; null for a failed fix. */
    public String getAddress() {
        if (errorCode != LOCATION_SUCCESS) {
            return null;
        }
        double lat = getLatitude();
        double lon = getLongitude();
        return String.format(Locale.US, "%.5f°%s, %.5f°%s", Math.abs(lat), lat >= 0 ? "N" : "S",
                Math.abs(lon), lon >= 0 ? "E" : "W");
    }
}
