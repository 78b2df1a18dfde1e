package com.cyberia.selftravel.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.util.ValidationUtils;

/**
 * A failed send keeps the screen open with the typed text and reports the error.
 */
class FeedbackFailureCallback implements Response.ErrorListener {
    final AllFeedbackActivity activity;

    FeedbackFailureCallback(AllFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        ValidationUtils.handleError(activity, error);
    }
}
