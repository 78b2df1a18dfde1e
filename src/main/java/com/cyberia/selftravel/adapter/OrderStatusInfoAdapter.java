package com.cyberia.selftravel.adapter;

import android.content.Context;

import com.cyberia.selftravel.model.OrderDetail;

/**
 * A paid order's trade number, status and amount.
 */
public class OrderStatusInfoAdapter extends InfoListAdapter {

    public OrderStatusInfoAdapter(Context context, OrderDetail order) {
        super(context);
        addRow("订单编号", order.trade_no);
        addRow("订单状态", statusText(order.trade_status));
        addRow("订单金额", order.price + "元");
    }

    /**
     * The status codes of the order lists: 0 waiting for payment, 1 for delivery, 2 shipped, 3
     * completed.
     */
    static String statusText(int status) {
        switch (status) {
            case 0:
                return "待付款";
            case 1:
                return "待发货";
            case 2:
                return "已发货";
            case 3:
                return "已完成";
            default:
                return "";
        }
    }
}
