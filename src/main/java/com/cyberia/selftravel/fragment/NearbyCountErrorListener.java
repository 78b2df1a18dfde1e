/*
 * Volley error callback for the nearby-people-count request. It only logs the failure together
 * with the request URL, leaving the fragment's data and views as they were.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class NearbyCountErrorListener implements Response.ErrorListener {
    
    final ScenicDetailFragment fragment;
    private final String url;

    NearbyCountErrorListener(ScenicDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "Error loading nearby count from %s", url);
    }
}
