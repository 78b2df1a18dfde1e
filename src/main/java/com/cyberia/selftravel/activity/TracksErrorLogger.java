/*
 * Volley error listener for MyTracksActivity that only logs the error at error level; unlike
 * TracksErrorListener, it shows nothing and changes no state.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

/**
 * Check errors occurred.
 */
/*package*/ class TracksErrorLogger implements Response.ErrorListener {

	final MyTracksActivity activity;

	/*package*/ TracksErrorLogger(MyTracksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error, "onErrorResponse");
	}
}
