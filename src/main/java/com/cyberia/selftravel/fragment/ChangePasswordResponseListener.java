/*
 * Success callback for the reset-password request: it logs the response and, if the fragment is
 * still attached, replaces the form with a fresh LoginFragment and shows a password-updated toast.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.model.ChangePasswordResponse;

class ChangePasswordResponseListener implements Response.Listener<ChangePasswordResponse> {
	final ChangePasswordFragment owner;
	
	ChangePasswordResponseListener(ChangePasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(ChangePasswordResponse response) {
		Logger.log("onResponse, response: " + response);
		
		if (owner.activity != null) {
			// When the fragment has already detached, nothing is shown and the response is only
			// logged.
			owner.activity.showFragment(LoginFragment.newInstance());
			ToastUtils.show(owner.activity, R.string.prompt_password_updated);
		}
	}
}
