/*
 * Volley success callback created for one itinerary list request with a loader listener and a list
 * position. It logs the parsed ItineraryList, then passes the list together with that position to
 * the listener's onResult, so the receiver knows which position the result answers.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.data.BitmapLoader;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.ItineraryInfo;

class ItineraryListResponseListener implements Response.Listener<ItineraryInfo.ItineraryList> {
    ItineraryListResponseListener(ItineraryListActivity activity,
                                  BitmapLoader.Listener listener,
                                  int position) {
        this.activity = activity;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onResponse(ItineraryInfo.ItineraryList response) {
        Logger.debug("onResponse, ScenicSpotList=%s", response);
        // With a null listener the response is only logged.
        if (listener != null) {
            listener.onResult(response, position);
        }
    }

    final ItineraryListActivity activity;
    private final BitmapLoader.Listener listener;
    private final int position;
}
