/*
 * Error callback for the code-check request. It logs the failure and passes it to
 * ForgetPasswordFragment.handleError, which hides progress and marks the phone or code field, or
 * shows a toast.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class VerifyCodeErrorListener implements Response.ErrorListener {
	final ForgetPasswordFragment owner;
	
	VerifyCodeErrorListener(ForgetPasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error, "onErrorResponse");
		
		owner.handleError(error);
	}
}
