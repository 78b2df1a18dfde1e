/*
 * Volley error listener for the capsule delete request: it logs the error with a fixed message and
 * passes it to ValidationUtils.handleError with the activity, leaving both capsule lists
 * untouched.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.util.ValidationUtils;

class DeleteErrorListener implements Response.ErrorListener {
    final CapsuleListActivity activity;

    DeleteErrorListener(CapsuleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error deleting capsule");
        ValidationUtils.handleError(activity, error);
    }
}
