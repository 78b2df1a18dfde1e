/*
 * Volley success callback for the scenic details request. It ends the refreshing state, empties
 * the adapter and rebinds the fragment from the new response.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.ScenicDetails;

class ScenicDetailsSuccessListener implements
        Response.Listener<ScenicDetails> {
    final ScenicDetailFragment fragment;

    ScenicDetailsSuccessListener(ScenicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ScenicDetails response) {
        Logger.d("onResponse, ScenicDetails=%s,mAdapter.size=%d", response,
                fragment.adapter.getDataItems().size());
        fragment.refreshing = false;
        // The old rows are cleared before bindDetails runs, so the response is bound without the
        // previous items.
        fragment.adapter.setDataItems(null);
        ScenicDetailFragment.bindDetails(fragment, response);
    }
}
