package com.cyberia.selftravel.adapter;

import android.content.Context;

import com.cyberia.selftravel.model.OrderDetail;

/**
 * Who receives an order and where, with the customer's message.
 */
public class OrderCustomerInfoAdapter extends InfoListAdapter {

    public OrderCustomerInfoAdapter(Context context, OrderDetail order) {
        super(context);
        addRow("收货人", order.address_name);
        addRow("联系电话", order.address_phone);
        addRow("收货地址", order.address);
        addRow("留言", order.message);
    }
}
