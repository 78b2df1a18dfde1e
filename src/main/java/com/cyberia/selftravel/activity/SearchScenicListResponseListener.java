/*
 * Volley success callback for the scenic search that forwards a non-empty result to showScenics; a
 * null response or a missing or empty list leaves the screen unchanged.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Scenic;

class SearchScenicListResponseListener implements Response.Listener<Scenic.ScenicItem> {
    private final SearchScenicActivity activity;

    SearchScenicListResponseListener(SearchScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Scenic.ScenicItem response) {
        Logger.debug("onResponse, ScenicList=%s", response);
        if (response == null || response.list == null
                || response.list.isEmpty()) {
            return;
        }
        this.activity.showScenics(response);
    }

}
