/*
 * Volley error callback for posting an edited comment; it logs the error and then calls
 * EditMyCommentActivity.onPostFailure on the owning screen.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class PostErrorListener implements Response.ErrorListener {
    final EditMyCommentActivity activity;

    PostErrorListener(EditMyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error posting edited comment, error=%s", error);
        activity.onPostFailure();
    }
}
