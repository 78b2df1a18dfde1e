package com.cyberia.selftravel.activity;

import android.content.DialogInterface;

/**
 * Cancelling the upload dialog stops the pending submit and uploads.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final BuryCapsuleActivity activity;

    DialogCancelListener(BuryCapsuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cancelUpload();
    }
}
