/*
 * Routes a tap on an address item to the list activity's openEditAddress with the tapped view and
 * its position. A second tap in quick succession, as ClickUtils judges it, is dropped.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.log.ClickUtils;

/**
 * A tapped address opens it for editing.
 */
class AddressListSubViewClickListener implements ItemClickSupport.OnItemSubViewClickListener {
    final AddressListActivity activity;

    AddressListSubViewClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        activity.openEditAddress(view, position);
    }
}
