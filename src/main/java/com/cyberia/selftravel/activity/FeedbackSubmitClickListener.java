/*
 * Submit button handler for the feedback screen. It relies on the activity's submitting flag,
 * which FeedbackTextWatcher sets, to choose between sending the feedback and telling the user
 * which field is missing.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.support.ClickListener;

class FeedbackSubmitClickListener extends ClickListener {
    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.submitting) {
            activity.submitFeedback();
            return;
        }

        // Content is checked before contact, so with both fields blank only the content-empty
        // message shows. Text made only of spaces counts as blank because of trim().
        if (activity.contentEdit.getText().toString().trim().length() == 0) {
            ToastUtils.show(activity.getApplicationContext(), R.string.msg_feedback_content_empty);
        } else if (activity.contactEdit.getText().toString().trim().length() == 0) {
            ToastUtils.show(activity.getApplicationContext(), R.string.msg_feedback_contact_empty);
        }
    }

    final FeedbackActivity activity;
}
