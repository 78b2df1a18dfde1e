/*
 * Binds EquimentBody entries from AppendableAdapter's mDataItems to the platform two-line list
 * row, with the name on the first line and the address on the second.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.EquimentBody;

/**
 * Facilities found around the map: name and address per row. Each row's tag is its EquimentBody.
 */
public class PoiListAdapter extends AppendableAdapter<EquimentBody> {
    /**
     * Used only as the inflater's context.
     */
    private final Activity activity;

    public PoiListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the platform layout, so its text views are found by android.R.id.text1 and text2
        // rather than by app ids.
        View view = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new PoiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PoiViewHolder viewHolder = (PoiViewHolder) holder;
        EquimentBody poi = mDataItems.get(position);
        // The tag lets a row click handler read the facility without knowing its position.
        viewHolder.itemView.setTag(poi);
        viewHolder.name.setText(poi.name);
        viewHolder.address.setText(poi.address);
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView address;

        PoiViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            address = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
