// Stand-in for the AMap SDK's com.amap.api.maps.UiSettings: the map's control switches, kept as
// plain fields.
package com.amap.api.maps;

public final class UiSettings {
    boolean myLocationButtonEnabled;
    boolean rotateGesturesEnabled = true;
    boolean tiltGesturesEnabled = true;
    boolean scaleControlsEnabled;
    boolean compassEnabled;
    int logoPosition;

    /**
     * In this stub each setter only stores its flag, while AMap's UiSettings also shows, hides or
     * switches the matching map control.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
