/*
 * Applies a vote result from the server. It shows the vote count on the praise view, disables that
 * view and copies the count into the adapter's item.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.model.Comment;

class TripDetailEditVoteResponseListener implements Response.Listener<Comment.VoteResult> {

    final TripDetailEditActivity activity;

    TripDetailEditVoteResponseListener(TripDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Comment.VoteResult response) {
        activity.praiseView.setText(String.valueOf(response.voteCount));
        activity.praiseView.setEnabled(false);
        activity.tripAdapter.getItem().voteCount = response.voteCount;
    }
}
