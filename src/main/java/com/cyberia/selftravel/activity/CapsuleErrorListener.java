/*
 * Network failures of the capsule post are logged and then handled like a rejected answer, through
 * the activity's onUploadFailed.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class CapsuleErrorListener implements Response.ErrorListener {
    final BuryCapsuleActivity activity;

    CapsuleErrorListener(BuryCapsuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error posting capsule");
        activity.onUploadFailed();
    }
}
