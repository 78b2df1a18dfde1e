/*
 * Volley error callback for scenic details: it only logs the error with the URL given at
 * construction and leaves the fragment's display unchanged.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class ScenicDetailErrorListener implements Response.ErrorListener {
	final ScenicDetailFragment fragment;
	private final String url;

	ScenicDetailErrorListener(ScenicDetailFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error, "Error loading scenic details from %s", url);
	}
}
