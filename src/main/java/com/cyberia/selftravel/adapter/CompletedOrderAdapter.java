/*
 * Fills OrderListAdapter's hooks for finished orders: the detail mode, the action label and what
 * the action does.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.content.Intent;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.AddOrderCommentActivity;
import com.cyberia.selftravel.fragment.OrderDetailFragment;
import com.cyberia.selftravel.model.Order;
import com.cyberia.selftravel.model.WriteComment;

/**
 * Completed orders; the action writes a comment on the order.
 */
public class CompletedOrderAdapter extends OrderListAdapter {

    public CompletedOrderAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int getDetailMode() {
        return OrderDetailFragment.MODE_CANCELLED;
    }

    @Override
    protected int getActionText() {
        return R.string.order_action_comment;
    }

    @Override
    protected void onAction(Order order) {
        // The comment screen gets a WriteComment that holds only the order's trade_no as
        // object_id, under extra_write_comment.
        WriteComment comment = new WriteComment();
        comment.object_id = order.trade_no;
        // Started from the list's activity, with no result expected back.
        Intent intent = new Intent(activity, AddOrderCommentActivity.class);
        intent.putExtra("extra_write_comment", comment);
        activity.startActivity(intent);
    }
}
