/*
 * Volley success callback for a vote. It shows the new count, sets the vote icon's drawable to
 * level 2, records the vote and count on the fragment's comment, and disables the vote view.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.cyberia.selftravel.model.Comment;

class VoteSuccessListener implements Response.Listener<Comment.VoteResult> {
    final ScenicDetailFragment fragment;

    VoteSuccessListener(ScenicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Comment.VoteResult response) {
        fragment.voteView.setText(String.valueOf(response.voteCount));

        // Index 0 of getCompoundDrawables is the left drawable, and its level is switched to 2
        // after the vote.
        fragment.voteView.getCompoundDrawables()[0].setLevel(2);
        fragment.comment.isVoted = true;
        fragment.comment.voteCount = response.voteCount;
        fragment.voteView.setEnabled(false);
    }
}
