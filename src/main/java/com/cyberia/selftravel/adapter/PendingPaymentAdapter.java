/*
 * Fills the OrderListAdapter hooks for unpaid orders: the details page and the action button both
 * use MODE_PAY_LATER, and the button is labelled with the pay string.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.fragment.OrderDetailFragment;
import com.cyberia.selftravel.model.Order;

/**
 * Orders waiting for payment; the action pays the order on its details page.
 */
public class PendingPaymentAdapter extends OrderListAdapter {

    public PendingPaymentAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int getDetailMode() {
        return OrderDetailFragment.MODE_PAY_LATER;
    }

    @Override
    protected int getActionText() {
        return R.string.order_action_pay;
    }

    @Override
    protected void onAction(Order order) {
        // Uses the same mode that getDetailMode returns.
        openDetail(order, OrderDetailFragment.MODE_PAY_LATER);
    }
}
