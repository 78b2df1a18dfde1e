// The client side that the stand-ins of place searches share (the Baidu and AMap PoiSearch, and the
// map engine's POISearcher under Robolectric): they ask the stand-in server's "pois" collection at
// ServerAPI.getBaseUrl(), which filters, sorts by distance and pages (see StandInServer.list).
package server;

import com.cyberia.selftravel.app.ServerAPI;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualatra.sdk.mapapi.utils.DistanceUtil;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class Places {

    private Places() {
    }

    /**
     * Page {@code page} (from 1) of {@code size} places that match the filters (list query
     * parameters such as "kind=1380", or none) within radius metres of the point, nearest first: the
     * list's data, each place with its "distance" in metres.
     */
    public static JsonObject near(String filters, double latitude, double longitude, int radius, int page,
                                  int size) throws IOException {
        JsonObject data = get("api/pois?latitude=" + latitude + "&longitude=" + longitude + "&radius=" + radius
                + "&page=" + page + "&size=" + size + (filters.isEmpty() ? "" : "&" + filters)).getAsJsonObject();
        GeoPoint from = point(latitude, longitude);
        for (JsonElement item : data.getAsJsonArray("list")) {
            JsonObject place = item.getAsJsonObject();
            place.addProperty("distance", DistanceUtil.getDistance(from,
                    point(place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble())));
        }
        return data;
    }

    /** The answer's data; an errCode other than 200 fails like a network error. */
    public static JsonElement get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerAPI.getBaseUrl() + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject();
            if (answer.get("errCode").getAsInt() != 200) {
                throw new IOException(answer.get("errMsg").getAsString());
            }
            return answer.get("data");
        } finally {
            connection.disconnect();
        }
    }

    private static GeoPoint point(double latitude, double longitude) {
        return new GeoPoint((int) Math.round(latitude * 3600000), (int) Math.round(longitude * 3600000));
    }
}
