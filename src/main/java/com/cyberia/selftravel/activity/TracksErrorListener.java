/*
 * Volley error listener for MyTracksActivity that passes every error to UserUtils.handleError
 * along with the activity's own activity field, and does no handling of its own.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.UserUtils;

/**
 * Check errors occurred.
 */
/*package*/ class TracksErrorListener implements Response.ErrorListener {

	final MyTracksActivity activity;

	/*package*/ TracksErrorListener(MyTracksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		UserUtils.handleError(activity.activity, error);
	}
}
