/*
 * Opens the scenic list of a city tapped in the scenic search screen's city list. Fast repeat taps
 * are dropped, the CityItem is taken from the adapter's entries by position, and
 * CityScenicListActivity starts for the city's code.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;

class SearchScenicItemClickListener implements ItemClickSupport.OnItemSubViewClickListener {
    private final SearchScenicActivity activity;

    SearchScenicItemClickListener(SearchScenicActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(View view, int position) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        // position indexes scenicAdapter.getEntries() directly.
        CityItem item = this.activity.scenicAdapter.getEntries().get(position);
        // A CityItem without a city shows the generic unknown-error toast and starts no screen.
        City city = item.getCity();
        if (city == null) {
            ToastUtils.show(this.activity.appContext, R.string.error_unknown);
        } else {
            Intent intent = new Intent(this.activity.getApplicationContext(),
                    CityScenicListActivity.class);
            intent.putExtra("extra_city", city.code);
            // Request code 1 brings the chosen result back to this activity.
            this.activity.startActivityForResult(intent, 1);
        }
    }

}
