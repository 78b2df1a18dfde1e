/*
 * Volley error callback for feedback submission that shows the failure toast. Unlike the success
 * callback, it leaves the feedback activity open, so the entered text stays.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.util.ToastUtils;

class FeedbackErrorListener implements Response.ErrorListener {
    FeedbackErrorListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(activity.getBaseContext(), R.string.msg_feedback_error);
    }

    final FeedbackActivity activity;
}
