package com.cyberia.selftravel.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

/**
 * The walking route overlay under the name the navigation play screen uses.
 */
public class WalkRouteMapOverlay extends WalkRouteOverlay {

    public WalkRouteMapOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, walkPath, start, end);
    }
}
