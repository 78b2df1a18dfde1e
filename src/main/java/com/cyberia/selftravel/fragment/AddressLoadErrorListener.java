package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

/**
 * Without a default address the order is still shown; its address row then asks for one.
 */
class AddressLoadErrorListener implements Response.ErrorListener {
    final OrderDetailFragment fragment;

    AddressLoadErrorListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "Error loading the default address");
        if (fragment.isAdded()) {
            fragment.showContent();
        }
    }
}
