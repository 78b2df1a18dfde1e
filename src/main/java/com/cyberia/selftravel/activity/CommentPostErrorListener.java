/*
 * Handles a Volley error when posting from CommentEditActivity by logging it and calling
 * onPostFailed, the same call the token and image upload failures make.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class CommentPostErrorListener implements Response.ErrorListener {
    final CommentEditActivity activity;

    CommentPostErrorListener(CommentEditActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error post new comment, error=%s", error);
        this.activity.onPostFailed();
    }
}
