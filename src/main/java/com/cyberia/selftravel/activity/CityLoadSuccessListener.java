package com.cyberia.selftravel.activity;

import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.util.PreferenceUtil;

/**
 * Caches the loaded city list under KEY_CITIES, so later visits show it without a request, and
 * shows it.
 */
class CityLoadSuccessListener implements Response.Listener<City.CityPage> {
    final CityListActivity activity;

    CityLoadSuccessListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(City.CityPage page) {
        Logger.debug("onResponse, CityPage=%s", page);
        // An empty answer is not cached, so the next visit asks the server again.
        if (page == null || page.list == null || page.list.isEmpty()) {
            activity.findViewById(R.id.loading_progress).setVisibility(View.GONE);
            activity.findViewById(R.id.empty_hint_view).setVisibility(View.VISIBLE);
            return;
        }
        PreferenceUtil.putString(activity.appContext, CityListActivity.KEY_CITIES, new Gson().toJson(page));
        activity.showCities(page);
    }
}
