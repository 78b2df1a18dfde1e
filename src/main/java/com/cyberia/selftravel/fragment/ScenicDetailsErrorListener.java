/*
 * Volley error callback for the scenic details request. It logs the URL, shows the load-error view
 * only when no details exist yet, notifies the optional details callback, and ends any refresh in
 * progress.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class ScenicDetailsErrorListener implements Response.ErrorListener {
    
    final ScenicDetailFragment fragment;
    private final String url;

    ScenicDetailsErrorListener(ScenicDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "Error loading scenic details from %s", url);
        // Details loaded earlier stay on screen, so the error view replaces content only when
        // nothing was loaded before.
        if (fragment.details == null) {
            fragment.showLoadError();
        }

        if (fragment.detailsCallback != null) {
            fragment.detailsCallback.onError();
        }

        // The flag is cleared and the pull-to-refresh completed on every error, so the spinner
        // stops whether or not details existed.
        fragment.refreshing = false;
        fragment.refreshLayout.onRefreshComplete();
    }
}
