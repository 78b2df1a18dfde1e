/*
 * Volley error callback for the video post request; it logs a warning with the error and ends the
 * publish through the activity's onPublishFailed.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class VideoUploadErrorListener implements Response.ErrorListener {

    final VideoUploadActivity activity;

    VideoUploadErrorListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.w("videoPostError, error=%s", error);
        activity.onPublishFailed();
    }
}
