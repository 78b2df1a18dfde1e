// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch. There is no
// address service: a reverse geocode answers with an address built from the point itself.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        // The query's radius and coordinate type are ignored here: the answer is the point's
        // formatted coordinates with code 0, where AMap's service gives a street address.
        final RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(format(point)));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 0);
                }
            }
        });
    }

    /** For example 39.99149°N, 116.27608°E. */
    private static String format(LatLonPoint point) {
        double lat = point.getLatitude();
        double lon = point.getLongitude();
        return String.format(Locale.US, "%.5f°%s, %.5f°%s", Math.abs(lat), lat >= 0 ? "N" : "S",
                Math.abs(lon), lon >= 0 ? "E" : "W");
    }
}
