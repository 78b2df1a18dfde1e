/*
 * Volley error callback for the image upload request: logs the failure with its exception, then
 * tells the activity through onPostFailed.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class PostImagesErrorListener implements Response.ErrorListener {
    private final PostImagesActivity activity;

    PostImagesErrorListener(PostImagesActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError e) {
        Logger.error(e, "Error post new image list, error=%s", e);
        this.activity.onPostFailed();
    }

}
