/*
 * Logs a failed user-profile request after the post-registration login and routes it to
 * onRequestError, the shared error path for every registration step.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class RegisterUserErrorListener implements ErrorListener {
	final RegisterFragment owner;
	RegisterUserErrorListener(RegisterFragment registerFragment) {
		owner = registerFragment;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error, "onErrorResponse"); //$NON-NLS-1$
		owner.onRequestError(error);
	}
}
