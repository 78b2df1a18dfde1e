/*
 * Logs a failed scenic detail request for the track detail screen. The log includes the source
 * string given at construction, so it shows which request failed.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class TrackDetailErrorListener implements Response.ErrorListener {

    final TrackDetailActivity activity;
    private final String scenicDetail;

    TrackDetailErrorListener(TrackDetailActivity activity, String scenicDetail) {
        this.activity = activity;
        this.scenicDetail = scenicDetail;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error loading scenic details from %s", scenicDetail);
    }
}
