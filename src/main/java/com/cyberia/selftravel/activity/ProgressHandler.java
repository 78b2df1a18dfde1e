/*
 * Handles the update screen's messages MSG_PROGRESS, MSG_NO_SPACE and MSG_DOWNLOAD_FAILED. For
 * progress it reads the activity's downloaded and totalSize fields to update the bar, the percent
 * and the size text. Either failure shows a toast and enables the update button again.
 */
package com.cyberia.selftravel.activity;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.Toast;

import com.cyberia.selftravel.R;

/**
 * Shows the download state on the update screen; it runs on the main thread for the download
 * callbacks.
 */
class ProgressHandler extends Handler {
    final AppUpdateAct activity;

    ProgressHandler(AppUpdateAct activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AppUpdateAct.MSG_PROGRESS:
                // The bar gets the raw byte count, so it only fills when its maximum is totalSize.
                activity.progressBar.setProgress(activity.downloaded);
                // For example 512 KB of 2 MB shows "25%".
                int percent = activity.totalSize > 0 ? (int) (100L * activity.downloaded / activity.totalSize) : 0;
                activity.progressText.setText(percent + "%");
                activity.fileSizeText.setText(Formatter.formatFileSize(activity, activity.downloaded)
                        + "/" + Formatter.formatFileSize(activity, activity.totalSize));
                break;
            case AppUpdateAct.MSG_NO_SPACE:
                Toast.makeText(activity, R.string.update_no_space, Toast.LENGTH_SHORT).show();
                // Enabled again so the user can retry the update.
                activity.updateButton.setEnabled(true);
                break;
            case AppUpdateAct.MSG_DOWNLOAD_FAILED:
                Toast.makeText(activity, R.string.update_download_failed, Toast.LENGTH_SHORT).show();
                activity.updateButton.setEnabled(true);
                break;
        }
    }
}
