/*
 * Ends the download list activity given at construction whenever the bound view is clicked, by
 * calling its finish() method.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class DownloadListBackClickListener extends ClickListener {
    DownloadListBackClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final DownloadListActivity activity;
}
