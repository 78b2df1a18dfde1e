/*
 * Volley error callback for a comment vote. It holds the specific vote button that was pressed, so
 * after logging the error it can make that button usable again without looking it up.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class CommentDetailsVoteErrorListener implements Response.ErrorListener {

    final CommentDetailsActivity activity;

    private final View voteButton;

    CommentDetailsVoteErrorListener(CommentDetailsActivity activity, View voteButton) {
        this.activity = activity;
        this.voteButton = voteButton;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "Error voteComment: %s", error);
        // Re enable button
        voteButton.setEnabled(true);
    }
}
