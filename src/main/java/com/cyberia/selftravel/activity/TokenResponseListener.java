package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.model.PublishResult;

/**
 * The upload token for the comment's new images; the uploads then run one image at a time.
 */
class TokenResponseListener implements Response.Listener<PublishResult> {
    final EditMyCommentActivity activity;

    TokenResponseListener(EditMyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(PublishResult result) {
        activity.tokenRequest = null;
        if (result == null || result.token == null) {
            activity.onPostFailure();
            return;
        }
        activity.uploadNextImage(result.token);
    }
}
