/*
 * Logs a failed order submission together with the request URL. The error is shown to the user
 * only while the fragment is still attached to an activity.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.util.ValidationUtils;

class SubmitOrderErrorListener implements Response.ErrorListener {
    final OrderDetailFragment fragment;
    private final String url;

    SubmitOrderErrorListener(OrderDetailFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "Error submitting the order to %s", url);
        // A detached fragment may have no activity to show the error in.
        if (fragment.isAdded()) {
            ValidationUtils.handleError(fragment.getActivity(), error);
        }
    }
}
