/*
 * Volley error listener for NaviActivity that only writes the error to the warning log; it shows
 * no message and leaves the activity state untouched.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

/**
 * Navi error listener.
 */
/*package*/ class NaviErrorListener implements Response.ErrorListener {

	final NaviActivity activity;

	/*package*/ NaviErrorListener(NaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.warn("onErrorResponse, error=%s", error);
	}
}
