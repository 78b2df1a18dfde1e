/*
 * Logs a failed registration request and routes it to onRequestError, where listed error codes
 * mark the phone or code field and any other error shows a toast.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class RegisterUidErrorListener implements ErrorListener {
	final RegisterFragment owner;
	RegisterUidErrorListener(RegisterFragment registerFragment) {
		owner = registerFragment;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error, "onErrorResponse"); //$NON-NLS-1$
		owner.onRequestError(error);
	}
}
