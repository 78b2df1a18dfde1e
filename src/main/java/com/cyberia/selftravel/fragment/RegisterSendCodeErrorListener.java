/*
 * Handles a failed verification-code request: after the shared error display, the send button gets
 * its resend label and is re-enabled, undoing the disable done when the request was sent.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;

class RegisterSendCodeErrorListener implements ErrorListener {
	final RegisterFragment owner;
	RegisterSendCodeErrorListener(RegisterFragment registerFragment) {
		owner = registerFragment;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error, "onErrorResponse"); //$NON-NLS-1$
		owner.onRequestError(error);
		owner.sendCodeButton.setText(R.string.register_btn_security_code_resend);
		owner.sendCodeButton.setEnabled(true);
	}
}
