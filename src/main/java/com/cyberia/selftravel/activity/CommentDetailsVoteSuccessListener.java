/*
 * Applies a successful comment vote to both the screen and the model: the given count view and the
 * comment take the server's count, the vote button is disabled, and the action bar's right icon
 * switches to the selected praise image.
 */
package com.cyberia.selftravel.activity;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.widget.ActionBar;

class CommentDetailsVoteSuccessListener implements Response.Listener<Comment.CommentVoteResponse> {

    final CommentDetailsActivity activity;

    private final Comment comment;

    private final TextView voteCountView;

    private final View voteButton;

    CommentDetailsVoteSuccessListener(CommentDetailsActivity activity, TextView voteCountView,
                                      View voteButton, Comment comment) {
        this.activity = activity;
        this.voteCountView = voteCountView;
        this.voteButton = voteButton;
        this.comment = comment;
    }

    @Override
    public void onResponse(Comment.CommentVoteResponse response) {
        // The count comes from the server instead of adding one locally, so the shown number
        // matches the server's total.
        voteCountView.setText(String.valueOf(response.voteCount));
        voteButton.setEnabled(false);
        comment.isVoted = true;
        comment.voteCount = response.voteCount;

        // The action bar is looked up by id on each response, and the cast expects the view with
        // id action_bar to be this ActionBar widget.
        ActionBar actionBar = (ActionBar) activity.findViewById(R.id.action_bar);
        actionBar.getRightImageView().setImageResource(R.drawable.ic_action_bar_praise_selected);
    }
}
