package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class DownloadListErrorListener implements Response.ErrorListener {
    DownloadListErrorListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are only logged; the user sees no message.
        Logger.warn("error:" + error.getMessage());
    }

    final DownloadListActivity activity;
}
