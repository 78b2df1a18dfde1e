/*
 * Volley success callback that passes a received city list to the search screen's showCities; an
 * empty or missing list is ignored and the current display is kept.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.City;

class SearchCityListResponseListener implements Response.Listener<City.CityListResponse> {
    private final SearchActivity activity;

    SearchCityListResponseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(City.CityListResponse response) {
        Logger.debug("onResponse, CityList=%s", response);

        if (response.list == null || response.list.isEmpty()) {
            return;
        }

        this.activity.showCities(response);
    }

}
