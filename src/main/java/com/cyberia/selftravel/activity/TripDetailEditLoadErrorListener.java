/*
 * Volley error callback for loading the trip detail: it logs the error, hides the loading
 * indicator so it does not stay on screen, and shows a short loading-failed toast.
 */
package com.cyberia.selftravel.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;

class TripDetailEditLoadErrorListener implements Response.ErrorListener {

    final TripDetailEditActivity activity;

    TripDetailEditLoadErrorListener(TripDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.e(error, "onErrorResponse");
        activity.loadingProgress.setVisibility(View.GONE);
        Toast.makeText(activity.getApplicationContext(), R.string.loading_failed, Toast.LENGTH_SHORT)
                .show();
    }
}
