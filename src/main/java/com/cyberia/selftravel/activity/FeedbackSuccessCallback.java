package com.cyberia.selftravel.activity;

import android.view.View;

import com.android.volley.Response;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.StatusResponse;

/**
 * Ends the feedback screen once the server accepts the feedback; otherwise the server's message is
 * shown and the typed text stays.
 */
class FeedbackSuccessCallback implements Response.Listener<StatusResponse> {
    final AllFeedbackActivity activity;

    FeedbackSuccessCallback(AllFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(StatusResponse response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response != null && response.errCode == 200) {
            ToastUtils.show(activity, R.string.msg_feedback_success);
            activity.finish();
        } else if (response != null && response.errMsg != null) {
            ToastUtils.show(activity, response.errMsg);
        } else {
            ToastUtils.show(activity, R.string.msg_feedback_error);
        }
    }
}
