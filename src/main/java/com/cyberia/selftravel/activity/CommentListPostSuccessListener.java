/*
 * Completes a locally built comment once CommentListActivity's post succeeds. When the response
 * carries a positive id, the comment gets that id, the current user as author when one is found,
 * and the device time as creation time. It is then added to the activity's list.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;

class CommentListPostSuccessListener implements Response.Listener<Comment.CommentPostResponse> {
    final CommentListActivity activity;
    private final Comment comment;

    CommentListPostSuccessListener(CommentListActivity activity2, Comment comment2) {
        this.activity = activity2;
        this.comment = comment2;
    }

    @Override
    public void onResponse(Comment.CommentPostResponse response) {
        Logger.debug("New comment posted, id=: %d", Integer.valueOf(response.commentId));
        // An id of zero or below leaves the comment unchanged and does not add it.
        if (response.commentId > 0) {
            this.comment.id = response.commentId;
            User user = UserUtils.getCurrentUser(this.activity.getApplicationContext());
            if (user != null) {
                this.comment.setAuthor(user);
            }
            // The creation time comes from the device clock in yyyy-MM-dd HH:mm:ss form, not from
            // the response.
            this.comment.createTime = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            this.activity.addComment(this.comment);
        }
    }
}
