/*
 * Volley error callback for the hot scenic list request. It only logs the error, so the grid is
 * left visible and unchanged.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class ScenicListErrorListener implements Response.ErrorListener {

    final SearchRecommendationFragment fragment;

    ScenicListErrorListener(SearchRecommendationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "onErrorResponse");
    }
}
