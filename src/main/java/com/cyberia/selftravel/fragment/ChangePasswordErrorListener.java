/*
 * Volley error callback for the reset-password request: it logs the failure and hands it to the
 * fragment, which hides progress and shows a field error or a toast.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class ChangePasswordErrorListener implements Response.ErrorListener {
	final ChangePasswordFragment owner;
	
	ChangePasswordErrorListener(ChangePasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error, "onErrorResponse");
		
		owner.handleError(error);
	}
}
