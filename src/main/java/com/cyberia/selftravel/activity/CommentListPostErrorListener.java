/*
 * Handles a failed comment post on CommentListActivity by logging the error, enabling the send
 * button again so another attempt can be made, and showing the error through UserUtils.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;

class CommentListPostErrorListener implements Response.ErrorListener {
    final CommentListActivity activity;

    CommentListPostErrorListener(CommentListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error post new comment, error=%s", error);
        this.activity.sendButton.setEnabled(true);
        UserUtils.showVolleyError(this.activity, error);
    }
}
