/*
 * Shows OrderModel entries from mDataItems as one-line rows of the platform's simple_list_item_1
 * layout, with the name in its text view. Each row carries its OrderModel as tag, so code holding
 * only the view can tell which sort it stands for.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.model.OrderModel;

/**
 * The sort choices of the discovery list, one name per row.
 */
public class SortOrderAdapter extends AppendableAdapter<OrderModel> {
    private final Activity activity;

    public SortOrderAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new SortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderModel order = mDataItems.get(position);
        holder.itemView.setTag(order);
        ((SortViewHolder) holder).name.setText(order.name);
    }

    static class SortViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        SortViewHolder(View itemView) {
            super(itemView);
            // android.R.id.text1 is the id of the single TextView in simple_list_item_1, the
            // layout inflated above.
            name = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
