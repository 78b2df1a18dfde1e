/*
 * Volley error callback for the download list that reports each failed request in the log and in a
 * short toast shown over the activity passed at construction.
 */
package com.cyberia.selftravel.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;

class DownloadListErrorListener implements Response.ErrorListener {
    DownloadListErrorListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are logged and the user is shown a short message.
        Logger.warn("error:" + error.getMessage());
        // If the error carries no message, getMessage() is null and the log line reads
        // "error:null"; the toast is shown either way.
        Toast.makeText(activity, R.string.loading_failed, Toast.LENGTH_SHORT).show();
    }

    final DownloadListActivity activity;
}
