/*
 * Volley error callback for the scenic overview's weather request. It only logs the error together
 * with the URL given at construction, so the screen stays unchanged.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class ScenicOverviewWeatherErrorListener implements Response.ErrorListener {
    private final ScenicOverviewActivity activity;
    /**
     * Used only in the log message.
     */
    private final String weatherUrl;

    ScenicOverviewWeatherErrorListener(ScenicOverviewActivity activity,
                                              String weatherUrl) {
        this.activity = activity;
        this.weatherUrl = weatherUrl;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error(error, "Error loading weather from %s", this.weatherUrl);
    }

}
