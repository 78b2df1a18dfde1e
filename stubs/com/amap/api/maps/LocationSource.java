// Stand-in for the AMap SDK's com.amap.api.maps.LocationSource: what feeds fixes to the map's
// my-location layer. The map activates it with a listener that takes each fix.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
