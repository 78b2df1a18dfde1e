/*
 * Volley success callback for the city list request: it logs the response and hands it to the
 * activity to rebuild the list.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.City;

class CityChooseResponseListener implements Response.Listener<City.CityListResponse> {

    final CityChooseActivity activity;

    CityChooseResponseListener(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(City.CityListResponse response) {
        Logger.d("onResponse, CityList=%s", response);
        // A null or empty list is skipped, so the list already on screen stays in place and is not
        // cleared.
        if (response.list != null && !response.list.isEmpty()) {
            activity.reloadCityList(response);
        }
    }
}
