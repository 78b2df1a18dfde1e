/*
 * Handles the server's answer to a capsule post. A null answer, or any errCode but 200, goes to
 * onUploadFailed. Otherwise the loading dialog is closed if open, a success toast shows and the
 * screen finishes.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;

import com.android.volley.Response;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.StatusResponse;

/**
 * A buried capsule returns RESULT_OK to the capsule list, which then reloads its locked tab.
 */
class CapsuleSuccessListener implements Response.Listener<StatusResponse> {
    final BuryCapsuleActivity activity;

    CapsuleSuccessListener(BuryCapsuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(StatusResponse response) {
        if (response == null || response.errCode != 200) {
            activity.onUploadFailed();
            return;
        }
        // Checked first, because the dialog may be absent or already closed.
        if (activity.mLoadDialog != null && activity.mLoadDialog.getDialog().isShowing()) {
            activity.mLoadDialog.dismiss();
        }
        ToastUtils.show(activity, R.string.bury_capsule_success);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
