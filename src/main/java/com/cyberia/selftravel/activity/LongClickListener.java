/*
 * Long-press handler for the address list's RecyclerView; it passes the pressed position to the
 * owning AddressListActivity, whose showDeleteDialog asks about that entry.
 */
package com.cyberia.selftravel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;

/**
 * A long press on an address asks whether to delete it.
 */
class LongClickListener implements ItemClickSupport.OnItemLongClickListener {
    final AddressListActivity activity;

    LongClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View view, int position, long id) {
        activity.showDeleteDialog(position);
        // True reports the long press as handled by this listener.
        return true;
    }
}
