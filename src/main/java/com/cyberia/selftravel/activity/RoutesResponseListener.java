/*
 * Volley listener for NaviActivity route results that passes the route options to showRouteList.
 */
package com.cyberia.selftravel.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Route;

import java.util.ArrayList;

/**
 * Routes response listener.
 */
/*package*/ class RoutesResponseListener implements Response.Listener<Route> {

	final NaviActivity activity;

	/*package*/ RoutesResponseListener(NaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Route route) {
		// A null response, a null list or an empty list all show the no_route_available toast and
		// return before logging, so this listener passes only non-empty lists on.
		if (route == null || route.routes == null || route.routes.isEmpty()) {
			Toast.makeText(activity.getApplicationContext(), R.string.no_route_available, Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<Route.RouteOption> routeList = route.routes;
		Logger.debug("getRoutes, routes=%s", route);
		activity.showRouteList(routeList); // Update route stops list
	}
}
