package com.cyberia.selftravel.adapter;

import android.content.Context;

/**
 * The information of an order being placed: how it is delivered and the coupon, which this
 * version has none of.
 */
public class OrderInfoHeaderAdapter extends InfoListAdapter {
    public static final int ROW_DELIVERY = 0;
    public static final int ROW_COUPON = 1;

    public OrderInfoHeaderAdapter(Context context) {
        super(context);
        addRow("配送方式", "快递");
        addRow("优惠券", "无可用优惠券");
    }
}
