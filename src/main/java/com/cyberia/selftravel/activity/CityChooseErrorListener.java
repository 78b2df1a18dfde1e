/*
 * Volley error callback for the city choice request; it logs the failure and changes nothing on
 * screen, so the city list already shown stays as it is.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class CityChooseErrorListener implements Response.ErrorListener {

    final CityChooseActivity activity;

    CityChooseErrorListener(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "onErrorResponse");
    }
}
