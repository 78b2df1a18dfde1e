package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.update.DownloadTask;

/**
 * Buttons of the update screen. Update starts the download of the package named in the intent's
 * "url" extra; cancel stops a running download and closes the screen.
 */
class ButtonClickListener implements View.OnClickListener {
    final AppUpdateAct activity;

    ButtonClickListener(AppUpdateAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_update_btn_update:
                activity.updateButton.setEnabled(false);
                activity.cancelled = false;
                // A task runs once, so a retry after a failed download gets a new one.
                activity.downloadTask = new DownloadTask(activity);
                activity.downloadTask.execute(activity.getIntent().getStringExtra("url"), AppUpdateAct.getDownloadDirectory());
                break;
            case R.id.app_update_btn_cancel:
                activity.cancelled = true;
                activity.downloadTask.cancel(true);
                activity.finish();
                break;
        }
    }
}
