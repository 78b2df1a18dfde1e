/*
 * Volley error callback for the route request started by PoiMapFragment.loadRoute. It ignores the
 * error, so a failed load changes nothing.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RouteErrorListener implements Response.ErrorListener {
    final PoiMapFragment fragment;

    RouteErrorListener(PoiMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
