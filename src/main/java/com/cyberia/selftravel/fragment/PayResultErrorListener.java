/*
 * Handles a failed upload of a payment result. The error is always logged with the fragment's
 * trade number, and it is passed to ValidationUtils.handleError only while the fragment is
 * attached.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.util.ValidationUtils;

class PayResultErrorListener implements Response.ErrorListener {
    final OrderDetailFragment fragment;

    PayResultErrorListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "Error sending the pay result of %s", fragment.orderTradeNo);
        // handleError needs the activity, which is null once the fragment has been detached.
        if (fragment.isAdded()) {
            ValidationUtils.handleError(fragment.getActivity(), error);
        }
    }
}
