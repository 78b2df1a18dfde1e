package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.LoadingDialog;

/**
 * Buttons of the offline download dialog. Yes fetches the scenic's current details, whose offline
 * package is then downloaded; either button closes the dialog.
 */
class OfflineDownloadListener implements LoadingDialog.OnButtonClickListener {
    final ExplainActivity activity;
    private final LoadingDialog dialog;

    OfflineDownloadListener(ExplainActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(int which) {
        dialog.dismiss();
        if (which == R.id.ld_btn_yes) {
            activity.requestScenicDetails();
        }
    }
}
