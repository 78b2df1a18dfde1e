package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.model.StatusResponse;

/**
 * An order comment counts as posted only when the server answers with errCode 200.
 */
class CommentSuccessCallback implements Response.Listener<StatusResponse> {
    final AddOrderCommentActivity activity;

    CommentSuccessCallback(AddOrderCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(StatusResponse response) {
        if (response != null && response.errCode == 200) {
            activity.onCommentSuccess();
        } else {
            activity.onCommentFailure();
        }
    }
}
