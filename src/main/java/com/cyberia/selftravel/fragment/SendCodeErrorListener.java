/*
 * Failure callback for the send-code request: it logs the error and restores the enabled resend
 * button so the user can try again. No field error or toast is shown.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;

class SendCodeErrorListener implements Response.ErrorListener {
	final ForgetPasswordFragment owner;
	
	SendCodeErrorListener(ForgetPasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(error, "onErrorResponse");
		owner.sendCodeButton.setText(R.string.register_btn_security_code_resend);
		owner.sendCodeButton.setEnabled(true);
	}
}
