/*
 * Volley error listener for posting an order comment: it logs the error, then calls the activity's
 * onCommentFailure, the same call CommentSuccessCallback makes for a non-200 reply.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class CommentFailureCallback implements Response.ErrorListener {
    final AddOrderCommentActivity activity;

    CommentFailureCallback(AddOrderCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error posting order comment");
        activity.onCommentFailure();
    }
}
