/*
 * Volley error callback for the city list request on the search screen; it only logs the error, so
 * the city list stays as it was.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class SearchCityErrorListener implements Response.ErrorListener {
    private final SearchActivity activity;

    SearchCityErrorListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "onErrorResponse");
    }

}
