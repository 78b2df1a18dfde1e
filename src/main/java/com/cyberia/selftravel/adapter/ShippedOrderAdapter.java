/*
 * Fills the OrderListAdapter hooks for shipped orders: details open in MODE_PAY_NOW, and the
 * contact action is handed to an outside listener.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.fragment.OrderDetailFragment;
import com.cyberia.selftravel.model.Order;

/**
 * Shipped orders; their action goes to the listener set with setOnActionListener.
 */
public class ShippedOrderAdapter extends OrderListAdapter {

    public interface OnActionListener {
        void onAction(Order order);
    }

    /**
     * Optional; it stays null until setOnActionListener is called.
     */
    private OnActionListener actionListener;

    public ShippedOrderAdapter(Activity activity) {
        super(activity);
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    @Override
    protected int getDetailMode() {
        return OrderDetailFragment.MODE_PAY_NOW;
    }

    @Override
    protected int getActionText() {
        return R.string.order_action_contact;
    }

    @Override
    protected void onAction(Order order) {
        // With no listener set, a tap on the action does nothing.
        if (actionListener != null) {
            actionListener.onAction(order);
        }
    }
}
