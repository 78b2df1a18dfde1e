/*
 * Handles a failed Volley request made for a DiscoveryFragment by writing the error to the app
 * logger under the label onErrorResponse; nothing is shown to the user.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

  class FragmentErrorListener implements Response.ErrorListener {
	    final DiscoveryFragment fragment;

		FragmentErrorListener(DiscoveryFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			Logger.logError(error, "onErrorResponse");
		}
		
	}
