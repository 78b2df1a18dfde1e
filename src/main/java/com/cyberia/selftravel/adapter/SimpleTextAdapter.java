/*
 * Binds the SimpleTextModle entries held in mDataItems to rows inflated from item_simple_text.
 * Each row shows an icon and a name. The entry's selected flag picks both the icon resource and
 * the text colour. Each entry is set as its row's tag so code holding only the view can reach it.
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
import com.cyberia.selftravel.model.SimpleTextModle;

/**
 * The map's category menu: an icon and a name per entry. The selected entry shows its selected
 * icon and colour, the others their plain icon.
 */
public class SimpleTextAdapter extends AppendableAdapter<SimpleTextModle> {
    private final Activity activity;

    public SimpleTextAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_simple_text, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextViewHolder viewHolder = (TextViewHolder) holder;
        SimpleTextModle item = mDataItems.get(position);
        viewHolder.itemView.setTag(item);
        viewHolder.itemView.setSelected(item.selected);
        viewHolder.name.setText(item.name);
        // Both branches set icon and colour, because a recycled holder may still show the state of
        // the entry it bound before.
        if (item.selected) {
            viewHolder.icon.setImageResource(item.resId);
            viewHolder.name.setTextColor(item.selColor);
        } else {
            viewHolder.icon.setImageResource(item.unselectedResId);
            // Unselected rows take one shared colour resource rather than a per-entry colour.
            viewHolder.name.setTextColor(activity.getResources().getColor(R.color.map_text_color));
        }
    }

    /**
     * Looks the two child views up once at creation, so binding does not search the view tree
     * again.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        TextViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_icon);
            name = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
