package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.OrderDetail;

/**
 * Shows an existing order once its details arrive; its trade number is the one paid for later.
 */
class OrderLoadSuccessListener implements Response.Listener<OrderDetail> {
    final OrderDetailFragment fragment;

    OrderLoadSuccessListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(OrderDetail response) {
        Logger.d("onResponse, OrderDetail=%s", response);
        if (response == null || !fragment.isAdded()) {
            return;
        }
        fragment.orderDetail = response;
        fragment.orderTradeNo = response.trade_no;
        fragment.showContent();
    }
}
