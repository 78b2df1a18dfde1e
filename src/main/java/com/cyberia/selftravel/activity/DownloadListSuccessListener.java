package com.cyberia.selftravel.activity;

import android.util.SparseArray;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.OfflinePackage;

/**
 * Hands the server's package details (name, size, version) of the downloaded scenic packages to the
 * list, keyed by the download rows they belong to.
 */
class DownloadListSuccessListener implements Response.Listener<OfflinePackage.OfflinePackageList> {
    final DownloadListActivity activity;
    private final SparseArray<DownloadListActivity.DownloadRecord> records;

    DownloadListSuccessListener(DownloadListActivity activity, SparseArray<DownloadListActivity.DownloadRecord> records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public void onResponse(OfflinePackage.OfflinePackageList response) {
        if (response == null || response.list == null) {
            return;
        }
        Logger.debug("onResponse, %d packages", response.list.size());
        for (OfflinePackage pack : response.list) {
            DownloadListActivity.DownloadRecord record = records.get(pack.scenicId);
            // Packages without a download row on this device are not listed.
            if (record != null) {
                activity.adapter.putPackage(record.id, pack);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
