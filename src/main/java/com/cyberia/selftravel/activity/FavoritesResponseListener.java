/*
 * Volley success callback created for one request with a loader listener and a list position. It
 * logs the parsed itinerary list response, then hands the response and that position to the
 * listener's onResult, so the receiver knows which position the result answers.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.data.BitmapLoader;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.FavouriteItem;

class FavoritesResponseListener implements Response.Listener<FavouriteItem.ItineraryListResponse> {
    FavoritesResponseListener(FavoritesActivity activity, BitmapLoader.Listener listener, int position) {
        this.activity = activity;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onResponse(FavouriteItem.ItineraryListResponse response) {
        Logger.debug("onResponse, ScenicSpotList=%s", response);
        // With a null listener the response is only logged.
        if (listener != null) {
            listener.onResult(response, position);
        }
    }

    final FavoritesActivity activity;
    private final BitmapLoader.Listener listener;
    private final int position;
}
