/*
 * Logs a failed user-profile request during login and hands the error to the same handleError path
 * that the token request uses.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class LoginUserErrorListener implements ErrorListener {
	final LoginFragment owner;
	LoginUserErrorListener(LoginFragment loginFragment) {
		owner = loginFragment;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error, "onErrorResponse"); //$NON-NLS-1$
		owner.handleError(error);
	}
}
