/*
 * Volley error callback for posting a new comment; it logs the error with its details and then
 * tells the activity that the post failed so it can react.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class CommentDetailsPostErrorListener implements Response.ErrorListener {

    final CommentDetailsActivity activity;

    CommentDetailsPostErrorListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "Error post new comment, error=%s", error);
        activity.onCommentPostFailed();
    }
}
