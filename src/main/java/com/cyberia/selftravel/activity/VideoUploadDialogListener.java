/*
 * Confirm dialog listener for the video upload screen; confirming calls the activity's
 * onDialogConfirmed, and cancelling does nothing.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.widget.ConfirmDialog;

class VideoUploadDialogListener implements ConfirmDialog.ConfirmListener {

    final VideoUploadActivity activity;

    VideoUploadDialogListener(VideoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.onDialogConfirmed();
    }

    @Override
    public void onCancel() {
    }
}
