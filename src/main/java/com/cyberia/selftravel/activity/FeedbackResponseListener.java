/*
 * Volley success callback for feedback submission: it ignores the result body, shows the success
 * toast and then finishes the feedback activity.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.FeedbackResult;

class FeedbackResponseListener implements Response.Listener<FeedbackResult> {
    FeedbackResponseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FeedbackResult response) {
        // The toast is shown before finish() is called, so it appears as the screen closes.
        ToastUtils.show(activity.getBaseContext(), R.string.msg_feedback_success);
        activity.finish();
    }

    final FeedbackActivity activity;
}
