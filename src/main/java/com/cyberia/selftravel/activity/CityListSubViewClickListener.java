/*
 * Opens the scenic list of a tapped city for a result. The item is looked up by position in the
 * city adapter's current items, and its code is passed as "extra_city" under request code 1. Quick
 * repeated taps and items without a city are ignored.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;

/**
 * A tapped city opens its scenic list; the scenic picked there comes back through the city list's
 * onActivityResult under request code 1.
 */
class CityListSubViewClickListener implements ItemClickSupport.OnItemSubViewClickListener {
    final CityListActivity activity;

    CityListSubViewClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        CityItem item = activity.cityAdapter.getItems().get(position);
        City city = item.getCity();
        if (city == null) {
            return;
        }
        Intent intent = new Intent(activity.appContext, CityScenicListActivity.class);
        intent.putExtra("extra_city", city.code);
        // The started screen answers with "extra_id" and "extra_name" under this request code.
        activity.startActivityForResult(intent, 1);
    }
}
