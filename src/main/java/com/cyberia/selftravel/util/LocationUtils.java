package com.cyberia.selftravel.util;

import android.content.Context;

import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.model.Location;

/**
 * DistanceFormatUtil's user location under the names the map screens use.
 */
public class LocationUtils extends DistanceFormatUtil {

    /** The last saved location; an empty (invalid) one when none was saved. */
    public static Location getLastLocation(Context context) {
        Location location = getCachedLocation(context);
        return location != null ? location : new Location();
    }

    /** The user's current location, which the scenic requests are sent with. */
    public static Location getCurrentCity(Context context) {
        return getCurrentLocation(context);
    }
}
