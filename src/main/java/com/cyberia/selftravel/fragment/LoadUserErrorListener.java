/*
 * Error callback for ChangePasswordFragment's user-info request. It logs the failure and reuses
 * handleError, so it gets the same progress hiding and error mapping as the reset request.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class LoadUserErrorListener implements Response.ErrorListener {
	final ChangePasswordFragment owner;
	
	LoadUserErrorListener(ChangePasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error, "onErrorResponse");
		
		owner.handleError(error);
	}
}
