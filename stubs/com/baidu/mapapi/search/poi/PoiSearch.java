// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiSearch. Baidu's place service
// can't be had: searches ask the stand-in server's "pois" collection instead (GET base +
// "api/pois?city=..&q=.." for a city search, "api/pois/{uid}" for details, base from
// ServerAPI.getBaseUrl(), through server.Places) on a thread of their own, and answer on the main
// looper as the SDK does.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import server.Places;

public class PoiSearch {
    /** Results per page, the SDK's default page capacity. */
    private static final int PAGE_SIZE = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: answers still on their way are no longer delivered. */
    public void destroy() {
        listener = null;
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        final String path = "api/pois?city=" + Uri.encode(option.city)
                + "&q=" + Uri.encode(option.keyword) + "&page=" + (option.pageNum + 1) + "&size=" + PAGE_SIZE;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult result = new PoiResult();
                try {
                    for (JsonElement item : Places.get(path).getAsJsonObject().getAsJsonArray("list")) {
                        result.getAllPoi().add(toPoiInfo(item.getAsJsonObject()));
                    }
                    result.error = result.getAllPoi().isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                            : SearchResult.ERRORNO.NO_ERROR;
                } catch (IOException | RuntimeException e) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetPoiResult(result);
                        }
                    }
                });
            }
        }).start();
        // This is always true, whatever the option holds; the SDK returns whether the request was
        // sent.
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final String path = "api/pois/" + Uri.encode(option.poiUid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiDetailResult result = new PoiDetailResult();
                try {
                    PoiInfo poi = toPoiInfo(Places.get(path).getAsJsonObject());
                    result.name = poi.name;
                    result.address = poi.address;
                } catch (IOException | RuntimeException e) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetPoiDetailResult(result);
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    private static PoiInfo toPoiInfo(JsonObject item) {
        PoiInfo poi = new PoiInfo();
        poi.uid = item.get("id").getAsString();
        poi.name = item.get("name").getAsString();
        poi.address = item.has("address") ? item.get("address").getAsString() : null;
        poi.city = item.has("city") ? item.get("city").getAsString() : null;
        poi.location = new LatLng(item.get("latitude").getAsDouble(), item.get("longitude").getAsDouble());
        return poi;
    }
}
