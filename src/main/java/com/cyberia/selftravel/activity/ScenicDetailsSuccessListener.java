/*
 * Volley success callback for ExplainActivity's scenic details request. It clears scenicRequest,
 * stores a non-null response as scenicDetails, and hands it to dataManager for the offline
 * download.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.ScenicDetails;

/**
 * Keeps the fresh details and starts the download of their offline package.
 */
class ScenicDetailsSuccessListener implements Response.Listener<ScenicDetails> {
    final ExplainActivity activity;

    ScenicDetailsSuccessListener(ExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ScenicDetails response) {
        Logger.debug("onResponse, ScenicDetails=%s", response);
        // Cleared before the null check, so a null response also ends the request.
        activity.scenicRequest = null;
        if (response == null) {
            return;
        }
        activity.scenicDetails = response;
        // Details without an offline package are kept but start no download and show no toast.
        if (response.offlinePackage != null) {
            activity.dataManager.downloadOfflinePackage(activity.getApplicationContext(), response);
            ToastUtils.show(activity, R.string.offline_download_started);
        }
    }
}
