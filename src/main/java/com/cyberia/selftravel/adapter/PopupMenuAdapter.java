/*
 * Binds OrderModel entries from AppendableAdapter's mDataItems to a simple icon-and-text row, and
 * tags each row with its entry for click handling.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.OrderModel;

/**
 * The entries of a popup menu, each an icon (OrderModel.image, a drawable) and a name.
 */
public class PopupMenuAdapter extends AppendableAdapter<OrderModel> {
    private final Activity activity;

    public PopupMenuAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_simple_text, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder viewHolder = (MenuViewHolder) holder;
        OrderModel item = mDataItems.get(position);
        // The click handler reads the chosen entry back from this tag.
        viewHolder.itemView.setTag(item);
        viewHolder.name.setText(item.name);
        // A zero image means no icon; the drawable is cleared in that case, or a reused row would
        // keep the previous entry's icon.
        if (item.image != 0) {
            viewHolder.icon.setImageResource(item.image);
        } else {
            viewHolder.icon.setImageDrawable(null);
        }
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        MenuViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_icon);
            name = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
