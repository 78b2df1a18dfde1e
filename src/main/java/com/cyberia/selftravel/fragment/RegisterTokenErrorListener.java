/*
 * Logs a failed login request made right after registration and routes the error to the fragment's
 * onRequestError, which hides progress and shows a message.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.log.Logger;

class RegisterTokenErrorListener implements ErrorListener {
	final RegisterFragment owner;
	RegisterTokenErrorListener(RegisterFragment registerFragment) {
		owner = registerFragment;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error, "onErrorResponse"); //$NON-NLS-1$
		owner.onRequestError(error);
	}
}
