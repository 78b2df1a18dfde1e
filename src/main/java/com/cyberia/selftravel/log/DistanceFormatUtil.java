package com.cyberia.selftravel.log;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cyberia.selftravel.app.TravelApp;
import com.cyberia.selftravel.model.Location;

import java.util.Locale;

/**
 * The user's location (the app's live one, else the last one saved) and distance labels.
 */
public class DistanceFormatUtil {
    private static final String KEY_LOCATION = "key_last_location";

    /** Meters as "850m" below a kilometre, else "1.2km". */
    public static String formatDistance(float meters) {
        if (meters < 1000) {
            return String.format(Locale.US, "%dm", Math.round(meters));
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

    public static String format(float meters) {
        return formatDistance(meters);
    }

    /** Keeps a location for later launches. */
    public static void saveLocation(Context context, Location location) {
        PrefUtils.putString(context, KEY_LOCATION, new Gson().toJson(location));
    }

    /** The last saved location, or null when none was saved. */
    public static Location getCachedLocation(Context context) {
        String json = PrefUtils.getString(context, KEY_LOCATION);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, Location.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The app's current location when it is valid, else the last saved one; never null: with
     * neither, an empty (invalid) location.
     */
    public static Location getCurrentLocation(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof TravelApp) {
            Location location = ((TravelApp) app).getLocation();
            if (location != null && location.isValid()) {
                return location;
            }
        }
        Location cached = getCachedLocation(context);
        return cached != null ? cached : new Location();
    }

    public static Location getLocation(Context context) {
        return getCurrentLocation(context);
    }
}
