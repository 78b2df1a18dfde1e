/*
 * Shows the fetched comments in CommentListActivity once loading ends. The empty view appears when
 * the response, its list or the list's contents are missing; otherwise the list is passed to
 * showComments.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.log.Logger;

class CommentListResponseListener implements Response.Listener<Comment.CommentList> {
    final CommentListActivity activity;

    CommentListResponseListener(CommentListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onResponse(Comment.CommentList response) {
        Logger.debug("onResponse, CommentList=%s", response);
        // 8 is View.GONE and 0 is View.VISIBLE; the content view is shown even when the empty view
        // is.
        this.activity.loadingView.setVisibility(8);
        this.activity.contentView.setVisibility(0);
        if (response == null || response.list == null || response.list.isEmpty()) {
            this.activity.emptyView.setVisibility(0);
            return;
        }
        this.activity.emptyView.setVisibility(8);
        this.activity.showComments(response);
    }
}
