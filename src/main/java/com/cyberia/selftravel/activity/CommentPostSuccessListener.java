/*
 * Finishes a comment post from CommentEditActivity. When the server returns a positive id, the
 * activity's comment gets that id, an author built from the current user and the device time, and
 * then onCommentPosted runs.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.model.Author;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;

class CommentPostSuccessListener implements Response.Listener<Comment.CommentPostResponse> {
    final CommentEditActivity activity;

    CommentPostSuccessListener(CommentEditActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onResponse(Comment.CommentPostResponse response) {
        Logger.debug("New comment posted, id=: %d", Integer.valueOf(response.commentId));
        // Ids of zero or below skip every update and onCommentPosted.
        if (response.commentId > 0) {
            this.activity.comment.id = response.commentId;
            this.activity.comment.author = Author.fromUser(UserUtils.getCurrentUser(this.activity.getApplicationContext()));
            // The time is formatted as yyyy-MM-dd HH:mm:ss from the device clock rather than read
            // from the response.
            this.activity.comment.createTime = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            this.activity.onCommentPosted();
        }
    }
}
