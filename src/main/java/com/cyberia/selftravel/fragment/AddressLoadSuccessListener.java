package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.AddressMode;

/**
 * The user's default address becomes the order's delivery address, then the order is shown.
 */
class AddressLoadSuccessListener implements Response.Listener<AddressMode> {
    final OrderDetailFragment fragment;

    AddressLoadSuccessListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(AddressMode response) {
        Logger.d("onResponse, default AddressMode=%s", response);
        // A user without a default address gets null, and the order asks for one instead.
        if (fragment.selectedAddress == null) {
            fragment.selectedAddress = response;
        }
        if (fragment.isAdded()) {
            fragment.showContent();
        }
    }
}
