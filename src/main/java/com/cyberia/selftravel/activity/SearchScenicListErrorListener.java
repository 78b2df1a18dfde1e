/*
 * Volley error callback for the scenic list request on the scenic search screen; it only logs the
 * error.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class SearchScenicListErrorListener implements Response.ErrorListener {
    private final SearchScenicActivity activity;

    SearchScenicListErrorListener(SearchScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "onErrorResponse");
    }

}
