/*
 * Text watcher that recomputes the feedback activity's submitting flag on every text change. The
 * flag is true only when both the content and contact fields hold non-whitespace text.
 */
package com.cyberia.selftravel.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {
    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // we don't care
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read fresh instead of using s, so the answer is the same whichever field
        // changed; for example, content "hi" with contact "  " leaves submitting false.
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString().trim()) ||
                TextUtils.isEmpty(activity.contactEdit.getText().toString().trim())) {
            activity.submitting = false;
        } else {
            activity.submitting = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // we don't care
    }

    final FeedbackActivity activity;
}
