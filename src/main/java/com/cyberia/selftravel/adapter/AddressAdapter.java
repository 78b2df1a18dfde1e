/*
 * Inflates item_address rows for the address list and fills each one from the AddressMode at its
 * position in mDataItems, which the LoadMoreAdapter base holds.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.AddressMode;

/**
 * The user's delivery addresses: name, phone, the full address and whether it is the default.
 * Each row's tag is its AddressMode.
 */
public class AddressAdapter extends LoadMoreAdapter<AddressMode> {
    private final Activity activity;

    public AddressAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        AddressMode address = mDataItems.get(position);
        viewHolder.itemView.setTag(address);
        viewHolder.name.setText(address.name);
        viewHolder.phone.setText(address.phone);
        // Null zone and address parts become empty and are joined without a separator: zone "X"
        // and address "Y" show "XY", and both null show an empty line.
        String zone = address.zone == null ? "" : address.zone;
        viewHolder.address.setText(zone + (address.address == null ? "" : address.address));
        // Only is_default equal to 1 shows the mark. GONE also takes its space away, and setting
        // it on every bind keeps a reused row from showing another address's mark.
        viewHolder.defaultMark.setVisibility(address.is_default == 1 ? View.VISIBLE : View.GONE);
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView phone;
        TextView address;
        View defaultMark;

        AddressViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            phone = (TextView) itemView.findViewById(R.id.item_phone);
            address = (TextView) itemView.findViewById(R.id.tv_content);
            defaultMark = itemView.findViewById(R.id.status);
        }
    }
}
