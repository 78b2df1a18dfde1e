package com.cyberia.selftravel.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.util.ValidationUtils;

/**
 * A failed city list request stops the spinner, shows the empty hint and tells the user why.
 */
class CityLoadErrorListener implements Response.ErrorListener {
    final CityListActivity activity;

    CityLoadErrorListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error loading city list");
        activity.findViewById(R.id.loading_progress).setVisibility(View.GONE);
        activity.findViewById(R.id.empty_hint_view).setVisibility(View.VISIBLE);
        ValidationUtils.handleError(activity, error);
    }
}
