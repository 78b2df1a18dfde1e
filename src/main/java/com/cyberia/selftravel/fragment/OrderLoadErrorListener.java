/*
 * Responds to a failed order request. The error is logged in every case, but the progress view is
 * hidden and the toast shown only while the fragment is attached.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.util.ToastUtils;

/**
 * A failed order load hides the progress and tells the user; the order stays hidden.
 */
class OrderLoadErrorListener implements Response.ErrorListener {
    final OrderDetailFragment fragment;

    OrderLoadErrorListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logged before the attach check, so a failure that arrives late is still recorded.
        Logger.e(error, "Error loading the order");
        if (!fragment.isAdded()) {
            return;
        }
        // INVISIBLE keeps the progress view's space in the layout.
        fragment.loading_progress.setVisibility(View.INVISIBLE);
        ToastUtils.showRes(fragment.getActivity(), R.string.loading_failed);
    }
}
