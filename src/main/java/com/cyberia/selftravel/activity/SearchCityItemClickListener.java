/*
 * Handles a tap on a city row in the search screen. It looks up the CityItem at that position in
 * the activity's city adapter and opens CityScenicListActivity for the city's code, with request
 * code 1 so the result returns to the search activity.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;

class SearchCityItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchActivity activity;

    SearchCityItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        CityItem item = (CityItem) activity.cityAdapter
                .getItem(position);
        City city = item.getCity();

        // The intent is built with the application context, but startActivityForResult is still
        // called on the activity so it receives the result.
        Intent intent = new Intent(activity.getApplicationContext(),
                CityScenicListActivity.class);

        intent.putExtra("extra_city", city.code);
        activity.startActivityForResult(intent, 1);
    }

}
