/*
 * Handles a successful route response by passing the first route flagged recommended to the
 * fragment. If no route is flagged nothing is called, and the break skips any later recommended
 * routes.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.cyberia.selftravel.model.Route;

class RouteResponseListener implements Response.Listener<Route> {
    final PoiMapFragment fragment;

    RouteResponseListener(PoiMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Route route) {
        for (Route.Item route1 : route.routes) {
            if (route1.recommended) {
                fragment.onRecommendedRoute(route1);
                break;
            }
        }
    }
}
