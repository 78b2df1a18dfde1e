/*
 * Success callback for the code check. If the fragment is still attached and a response arrived,
 * it shows a new ChangePasswordFragment in the same activity.
 */
package com.cyberia.selftravel.fragment;

import android.os.Bundle;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.TokenResponse;

class VerifyCodeResponseListener implements Response.Listener<TokenResponse> {
	final ForgetPasswordFragment owner;
	
	VerifyCodeResponseListener(ForgetPasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(TokenResponse response) {
		Logger.log("onResponse, response: " + response);
		
		if (owner.activity != null && response != null) {
	        ChangePasswordFragment f = ChangePasswordFragment.newInstance();
	        Bundle bundle = new Bundle();
	        // These keys must match the keys ChangePasswordFragment.resetPassword reads. The phone
	        // is the one from the last submit, and the token is the server's reset token.
	        bundle.putString("args_phone", owner.phone);
	        bundle.putString("args_token", response.token);
	        f.setArguments(bundle);
	        owner.activity.showFragment(f);
		}
	}
}
