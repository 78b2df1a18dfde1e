package com.cyberia.selftravel.adapter;

import android.app.Activity;

import com.cyberia.selftravel.fragment.OrderDetailFragment;
import com.cyberia.selftravel.model.Order;

/**
 * Paid orders waiting to be shipped; they have no action, and their details show the order status.
 */
public class PendingShipAdapter extends OrderListAdapter {

    public PendingShipAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int getDetailMode() {
        return OrderDetailFragment.MODE_PAY_NOW;
    }

    @Override
    protected int getActionText() {
        return 0;
    }

    @Override
    protected void onAction(Order order) {
    }
}
