package com.cyberia.selftravel.adapter;

import android.content.Context;

import com.cyberia.selftravel.model.OrderDetail;

/**
 * The customer service number for an order, with its trade number and status.
 */
public class OrderServiceInfoAdapter extends InfoListAdapter {

    public OrderServiceInfoAdapter(Context context, OrderDetail order) {
        super(context);
        addRow("订单编号", order.trade_no);
        addRow("订单状态", OrderStatusInfoAdapter.statusText(order.trade_status));
        addRow("客服电话", order.phone);
    }
}
