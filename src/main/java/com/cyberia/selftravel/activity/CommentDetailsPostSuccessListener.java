/*
 * Completes a comment after the server accepts it. The server's new id, the stored user as author
 * and a local timestamp are written onto the comment object captured when the request was made,
 * and that same object is then handed to the activity.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.Comment;

class CommentDetailsPostSuccessListener implements Response.Listener<Comment.CommentPostResponse> {

    final CommentDetailsActivity activity;

    private final Comment comment;

    CommentDetailsPostSuccessListener(CommentDetailsActivity activity, Comment comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onResponse(Comment.CommentPostResponse response) {
        Logger.d("New comment posted, id=: %d", response.commentId);
        // An id of zero or below counts as not posted, so the comment is left untouched and the
        // activity is not told.
        if (response.commentId > 0) {
            // Set comment id
            comment.id = response.commentId;
            comment.setAuthor(UserUtils.getUser(activity.getApplicationContext()));
            // Local time stands in for the creation time, as yyyy-MM-dd HH:mm:ss with hours 0 to
            // 23.
            comment.createTime = DateUtils.format(System.currentTimeMillis(),
                    "yyyy-MM-dd HH:mm:ss");
            activity.onCommentPosted(comment);
        }
    }
}
