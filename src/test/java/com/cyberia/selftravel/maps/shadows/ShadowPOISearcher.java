package com.cyberia.selftravel.maps.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qualatra.sdk.mapapi.search.core.Geo;
import com.qualatra.sdk.mapapi.search.core.POIInfo;
import com.qualatra.sdk.mapapi.search.poi.POISearchParam;
import com.qualatra.sdk.mapapi.search.poi.POISearchResult;
import com.qualatra.sdk.mapapi.search.poi.POISearcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import server.Places;

/**
 * Stands in, under Robolectric, for the native place search of the map engine (navinfoMapSDK, not
 * in the tree) behind POISearcher: an advanced search asks the stand-in server's "pois" collection
 * (through server.Places) on a thread of its own for the places within its "radius" (metres) of its
 * "area" ("POINT(lon lat)") that match its other parameters (such as "kind"), nearest first, on the
 * page asked, and answers on the main looper, once the searching screen is laid out, through the
 * searcher's own result callback. A search that finds nothing (or can't reach the server) answers
 * with no places.
 */
@Implements(POISearcher.class)
public class ShadowPOISearcher {

    @RealObject
    private POISearcher realSearcher;

    @Implementation
    protected boolean searchAdvancedFromJNI(POISearchParam[] params, final int pageCapacity, final int pageNum,
                                            int sortType, int orderBy) {
        List<String> filters = new ArrayList<String>();
        String[] area = null;
        int radius = 0;
        for (POISearchParam param : params) {
            if ("area".equals(param.paramName)) {
                area = param.paramValue.substring("POINT(".length(), param.paramValue.length() - 1).split(" ");
            } else if ("radius".equals(param.paramName)) {
                radius = Integer.parseInt(param.paramValue);
            } else if (param.paramValue != null) {
                filters.add(Uri.encode(param.paramName) + "=" + Uri.encode(param.paramValue));
            }
        }
        final String query = String.join("&", filters);
        final double longitude = Double.parseDouble(area[0]);
        final double latitude = Double.parseDouble(area[1]);
        final int within = radius;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final POISearchResult result = new POISearchResult();
                result.pois = new ArrayList<POIInfo>();
                try {
                    JsonObject data = Places.near(query, latitude, longitude, within, pageNum, pageCapacity);
                    result.total = data.getAsJsonObject("pagination").get("total").getAsInt();
                    for (JsonElement item : data.getAsJsonArray("list")) {
                        result.pois.add(toPOIInfo(item.getAsJsonObject()));
                    }
                } catch (IOException | RuntimeException e) {
                    result.pois.clear();
                }
                if (result.pois.isEmpty()) {
                    result.pois = null;
                }
                Runnable answer = new Runnable() {
                    @Override
                    public void run() {
                        reflector(POISearcherReflector.class, realSearcher).getPOISearchResultCallback(result);
                    }
                };
                Object listener = reflector(POISearcherReflector.class, realSearcher).getListener();
                if (listener instanceof Activity) {
                    // Like an answer over the network, it comes once the searching screen is laid out:
                    // a map screen moves its map, which needs its surface.
                    ((Activity) listener).getWindow().getDecorView().post(answer);
                } else {
                    new Handler(Looper.getMainLooper()).post(answer);
                }
            }
        }).start();
        return true;
    }

    private static POIInfo toPOIInfo(JsonObject place) {
        POIInfo poi = new POIInfo();
        poi.id = place.get("id").getAsString();
        poi.name = place.get("name").getAsString();
        poi.address = place.has("address") ? place.get("address").getAsString() : null;
        poi.telephone = place.has("phone") ? place.get("phone").getAsString() : null;
        poi.geo = new Geo();
        poi.geo.value = String.format(Locale.US, "POINT(%.6f %.6f)", place.get("longitude").getAsDouble(),
                place.get("latitude").getAsDouble());
        poi.distance = place.get("distance").getAsDouble();
        return poi;
    }

    @ForType(POISearcher.class)
    interface POISearcherReflector {
        @Accessor("listener")
        Object getListener();

        void getPOISearchResultCallback(POISearchResult result);
    }
}
