/*
 * Starts OrderDetailActivity from the owning OrderListFragment for the order passed to onAction.
 */
package com.cyberia.selftravel.fragment;

import android.content.Intent;

import com.cyberia.selftravel.activity.OrderDetailActivity;
import com.cyberia.selftravel.adapter.ShippedOrderAdapter;
import com.cyberia.selftravel.model.Order;

/**
 * The action of a shipped order opens its details with the customer service contact.
 */
class ShippedActionListener implements ShippedOrderAdapter.OnActionListener {
    final OrderListFragment fragment;

    ShippedActionListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(Order order) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        // The detail screen gets only this trade number and the mode, not the order object.
        intent.putExtra("TRADE_NO", order.trade_no);
        intent.putExtra("ORDER_MODE", OrderDetailFragment.MODE_CONTACT);
        fragment.startActivity(intent);
    }
}
