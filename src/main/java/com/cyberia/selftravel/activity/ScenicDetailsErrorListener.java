/*
 * Volley error callback for ExplainActivity's scenic details request; it logs the failure, clears
 * scenicRequest as the success path also does, and passes the error to
 * ValidationUtils.handleError.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.util.ValidationUtils;

class ScenicDetailsErrorListener implements Response.ErrorListener {
    final ExplainActivity activity;

    ScenicDetailsErrorListener(ExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error loading scenic details");
        activity.scenicRequest = null;
        ValidationUtils.handleError(activity, error);
    }
}
