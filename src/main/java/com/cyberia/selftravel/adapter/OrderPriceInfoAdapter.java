package com.cyberia.selftravel.adapter;

import android.content.Context;

import com.cyberia.selftravel.model.OrderDetail;

/**
 * What an unpaid order costs: its trade number, whether a coupon is used and the amount to pay.
 */
public class OrderPriceInfoAdapter extends InfoListAdapter {

    public OrderPriceInfoAdapter(Context context, OrderDetail order) {
        super(context);
        addRow("订单编号", order.trade_no);
        addRow("优惠券", "1".equals(order.is_coupon) ? "已使用" : "未使用");
        addRow("应付金额", order.price + "元");
    }
}
