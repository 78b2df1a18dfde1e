// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener, which extends
// Android's LocationListener as the SDK's does.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
