/*
 * Volley success callback for the image upload; the returned FeedbackResult is not read, and any
 * response triggers the activity's onPostSuccess.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.model.FeedbackResult;

class PostImagesSuccessListener implements Response.Listener<FeedbackResult> {
    private final PostImagesActivity activity;

    PostImagesSuccessListener(PostImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FeedbackResult result) {
        this.activity.onPostSuccess();
    }

}
