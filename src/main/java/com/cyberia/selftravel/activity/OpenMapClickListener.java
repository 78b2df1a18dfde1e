/*
 * Opens the map screen for the current service list. It copies the list's shop type, keyword,
 * location and shop data into the launch Intent, so the map gets the same search state.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class OpenMapClickListener extends ClickListener {

    final ServiceListActivity activity;

    OpenMapClickListener(ServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        final Intent intent = new Intent(activity.getApplicationContext(), ServiceMapActivity.class);
        intent.putExtra("extra_shop_type", activity.shopType);
        intent.putExtra("extra_search_keyword", activity.keyword);
        intent.putExtra("extra_coordinates", activity.location);
        // Search kind and action bar title come from the extras this list screen was started with,
        // not from the activity's fields.
        intent.putExtra("extra_search_kind", activity.getIntent().getStringExtra("extra_search_kind"));
        intent.putExtra("extra_action_bar_title", activity.getIntent().getStringExtra("extra_action_bar_title"));
        intent.putParcelableArrayListExtra("extra_shop_data", activity.shops);
        activity.startActivity(intent);
    }
}
