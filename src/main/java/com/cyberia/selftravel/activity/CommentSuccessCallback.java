package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.model.BaseResponse2;

/**
 * An order comment counts as posted only when the server answers with errCode 200.
 */
class CommentSuccessCallback implements Response.Listener<BaseResponse2> {
    final AddOrderCommentActivity activity;

    CommentSuccessCallback(AddOrderCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        if (response != null && response.errCode == 200) {
            activity.onCommentSuccess();
        } else {
            activity.onCommentFailure();
        }
    }
}
