// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiSearch. Baidu's place service
// can't be had: searches ask the stand-in server's "pois" collection instead (GET base +
// "api/pois?city=..&q=.." for a city search, "api/pois/{uid}" for details, base from
// ServerAPI.getBaseUrl()) on a thread of their own, and answer on the main looper as the SDK does.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.cyberia.selftravel.app.ServerAPI;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

    public boolean searchInCity(final PoiCitySearchOption option) {
        final String url = ServerAPI.getBaseUrl() + "api/pois?city=" + Uri.encode(option.city)
                + "&q=" + Uri.encode(option.keyword) + "&page=" + (option.pageNum + 1) + "&size=" + PAGE_SIZE;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiResult result = new PoiResult();
                try {
                    for (JsonElement item : get(url).getAsJsonObject("data").getAsJsonArray("list")) {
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
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final String url = ServerAPI.getBaseUrl() + "api/pois/" + Uri.encode(option.poiUid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PoiDetailResult result = new PoiDetailResult();
                try {
                    PoiInfo poi = toPoiInfo(get(url).getAsJsonObject("data"));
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

    /** The answer's envelope; an errCode other than 200 fails like a network error. */
    private static JsonObject get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            if (answer.get("errCode").getAsInt() != 200) {
                throw new IOException(answer.get("errMsg").getAsString());
            }
            return answer;
        } finally {
            connection.disconnect();
        }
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
