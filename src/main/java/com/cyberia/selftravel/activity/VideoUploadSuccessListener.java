/*
 * Volley success callback for the video publish request; any response, whatever it contains, is
 * reported to the activity as a successful publish.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.model.FeedbackResult;

class VideoUploadSuccessListener implements Response.Listener<FeedbackResult> {

    final VideoUploadActivity activity;

    VideoUploadSuccessListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FeedbackResult response) {
        activity.onPublishSuccess();
    }
}
