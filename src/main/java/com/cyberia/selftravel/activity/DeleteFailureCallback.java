/*
 * Volley error listener for the address delete: it closes the activity's loading dialog first,
 * then hands the error to ValidationUtils.handleError, so the dialog is gone before the error is
 * handled.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.util.ValidationUtils;

/**
 * A failed delete keeps the address and reports the error.
 */
class DeleteFailureCallback implements Response.ErrorListener {
    final AddressListActivity activity;

    DeleteFailureCallback(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoadingDialog();
        ValidationUtils.handleError(activity, error);
    }
}
