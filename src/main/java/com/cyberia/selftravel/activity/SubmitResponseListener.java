package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.model.PublishResult;

/**
 * The publish request answers with the upload token; the queued images are then uploaded one by
 * one and the capsule is posted after the last one. A failed request fails the upload.
 */
class SubmitResponseListener implements Response.Listener<PublishResult>, Response.ErrorListener {
    final BuryCapsuleActivity activity;

    SubmitResponseListener(BuryCapsuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(PublishResult result) {
        activity.submitRequest = null;
        if (result == null || result.token == null) {
            activity.onUploadFailed();
            return;
        }
        activity.mLoadDialog.show();
        activity.uploadImages(result.token);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.submitRequest = null;
        activity.onUploadFailed();
    }
}
