/*
 * Lists a page of orders for subclasses that differ in three hooks: the detail mode, the action
 * button's text and what the action does. Each bind fills one row from the Order at that position.
 * It also wires the row to open OrderDetailActivity through openDetail and shows or hides the
 * action button according to getActionText.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.OrderDetailActivity;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.Order;

/**
 * One page of the user's orders: picture, trade number, count and price, and the page's action
 * button. Tapping an order opens its details in the page's detail mode.
 */
public abstract class OrderListAdapter extends AppendableAdapter<Order> {
    protected final Activity activity;

    protected OrderListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The ORDER_MODE the details of this page's orders open in.
     */
    protected abstract int getDetailMode();

    /**
     * The action button's text, or 0 for a page without an action.
     */
    protected abstract int getActionText();

    /**
     * Called with the order of the row whose action button was tapped; it is only reached when
     * getActionText is not 0.
     */
    protected abstract void onAction(Order order);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        // Final so the click listeners below capture this row's order; a recycled holder gets new
        // listeners on each bind, so its clicks never act on an order it showed earlier.
        final Order order = mDataItems.get(position);
        viewHolder.itemView.setTag(order);
        if (!TextUtils.isEmpty(order.image)) {
            viewHolder.image.setDefaultImageResId(R.drawable.bg_image_hint);
            viewHolder.image.setErrorImageResId(R.drawable.bg_image_hint);
            viewHolder.image.setImageUrl(order.image, RequestManager.getInstance().getImageLoader());
        } else {
            viewHolder.image.setImageUrl(null, RequestManager.getInstance().getImageLoader());
        }
        viewHolder.tradeNo.setText(order.trade_no);
        viewHolder.count.setText(activity.getString(R.string.order_count_format, order.num));
        viewHolder.price.setText(activity.getString(R.string.order_price_format, order.price));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(order, getDetailMode());
            }
        });
        int actionText = getActionText();
        // Visibility is set in both branches, so the button's state never depends on how the
        // holder was bound before.
        if (actionText == 0) {
            viewHolder.action.setVisibility(View.GONE);
        } else {
            viewHolder.action.setVisibility(View.VISIBLE);
            // actionText is a string resource id, so this overload looks up the text.
            viewHolder.action.setText(actionText);
            viewHolder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction(order);
                }
            });
        }
    }

    /**
     * Protected and final so a subclass can open an order in a mode other than getDetailMode, for
     * example from onAction.
     */
    protected final void openDetail(Order order, int mode) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // The same trade number goes in under two extra keys, next to the mode the detail screen
        // opens in.
        intent.putExtra("TRADE_NO", order.trade_no);
        intent.putExtra("extra_trade_no", order.trade_no);
        intent.putExtra("ORDER_MODE", mode);
        activity.startActivity(intent);
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView image;
        TextView tradeNo;
        TextView count;
        TextView price;
        TextView action;

        OrderViewHolder(View itemView) {
            super(itemView);
            image = (NetworkImageView) itemView.findViewById(R.id.image);
            // The trade number is shown in the layout's title view.
            tradeNo = (TextView) itemView.findViewById(R.id.title);
            count = (TextView) itemView.findViewById(R.id.tv_count);
            price = (TextView) itemView.findViewById(R.id.price);
            action = (TextView) itemView.findViewById(R.id.action);
        }
    }
}
