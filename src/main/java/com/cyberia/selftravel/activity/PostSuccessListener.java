/*
 * Volley success callback for posting an edited comment; it does not read the returned
 * CommentResponse and only calls EditMyCommentActivity.onPostSuccess.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.model.Comment;

class PostSuccessListener implements Response.Listener<Comment.CommentResponse> {
    final EditMyCommentActivity activity;

    PostSuccessListener(EditMyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Comment.CommentResponse response) {
        activity.onPostSuccess();
    }
}
