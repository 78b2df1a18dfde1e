package com.cyberia.selftravel.fragment;

import android.os.Handler;
import android.os.Message;

import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.AddressMode;
import com.cyberia.selftravel.model.OrderDetail;

/**
 * Receives what the fragment's loader.DataLoader loads: obj is the model, or the VolleyError when
 * arg1 is 1. An order or an address is shown like the listeners' responses.
 */
class OrderDetailHandler extends Handler {
    final OrderDetailFragment fragment;

    OrderDetailHandler(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!fragment.isAdded()) {
            return;
        }
        if (msg.arg1 == 1) {
            Logger.e((VolleyError) msg.obj, "Error loading order data %d", msg.what);
            return;
        }
        if (msg.obj instanceof OrderDetail) {
            fragment.orderDetail = (OrderDetail) msg.obj;
            fragment.orderTradeNo = fragment.orderDetail.trade_no;
            fragment.showContent();
        } else if (msg.obj instanceof AddressMode) {
            fragment.selectedAddress = (AddressMode) msg.obj;
            fragment.showContent();
        }
    }
}
