package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.model.PublishResult;

/**
 * The publish request answers with the upload token; the queued images are then uploaded one by
 * one and the capsule is posted after the last one.
 */
class SubmitResponseListener implements Response.Listener<PublishResult> {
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
}
