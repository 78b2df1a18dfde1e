// Stand-in for the AMap search SDK's com.amap.api.services.poisearch.PoiSearch. AMap's place service
// can't be had: a search asks the stand-in server's "pois" collection instead (through
// server.Places) on a thread of its own for the places of the query's types (its category, "|"
// between them, each a place's "type") and city, within the search bound, nearest first, the first
// page of the query's page size; it answers on the main looper with rCode 0, or 1 when the server
// can't be reached.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Places;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final String filters = "type=" + Uri.encode(query.category.replace('|', ','))
                + (TextUtils.isEmpty(query.city) ? "" : "&city=" + Uri.encode(query.city));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult result = new PoiResult(query);
                int code = 0;
                try {
                    JsonObject data = Places.near(filters, bound.center.getLatitude(), bound.center.getLongitude(),
                            bound.radiusInMeters, 1, query.pageSize);
                    for (JsonElement item : data.getAsJsonArray("list")) {
                        JsonObject place = item.getAsJsonObject();
                        LatLonPoint point = new LatLonPoint(place.get("latitude").getAsDouble(),
                                place.get("longitude").getAsDouble());
                        result.getPois().add(new PoiItem(place.get("name").getAsString(),
                                place.has("address") ? place.get("address").getAsString() : null, point,
                                (int) Math.round(place.get("distance").getAsDouble())));
                    }
                } catch (IOException | RuntimeException e) {
                    code = 1;
                }
                final int rCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(result, rCode);
                        }
                    }
                });
            }
        }).start();
    }
}
