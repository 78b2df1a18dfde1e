/*
 * Handles a failed load in CommentListActivity by logging the request URL, hiding the loading view
 * and showing the empty view. The content view is left as it was.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class ScenicDetailErrorListener implements Response.ErrorListener {
    final CommentListActivity activity;
    private final String url;

    ScenicDetailErrorListener(CommentListActivity activity2, String str) {
        this.activity = activity2;
        this.url = str;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error loading scenic details from %s", this.url);
        this.activity.loadingView.setVisibility(8);
        this.activity.emptyView.setVisibility(0);
    }
}
