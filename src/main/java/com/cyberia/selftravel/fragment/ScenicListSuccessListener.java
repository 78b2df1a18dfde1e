/*
 * Volley success callback for the hot scenic list: a response with at least one entry is passed to
 * the fragment for display, and otherwise the grid is hidden.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Scenic;

class ScenicListSuccessListener implements Response.Listener<Scenic.ScenicItem> {

    final SearchRecommendationFragment fragment;

    ScenicListSuccessListener(SearchRecommendationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Scenic.ScenicItem response) {
        Logger.d("onResponse, ScenicList=%s", response);
        // A null response, a null list and an empty list all count as nothing to show. The grid
        // becomes GONE, and this listener never makes it visible again.
        if (response != null && response.list != null && !response.list.isEmpty()) {
            fragment.showScenicList(response);
        } else {
            fragment.recyclerView.setVisibility(View.GONE);
        }
    }
}
