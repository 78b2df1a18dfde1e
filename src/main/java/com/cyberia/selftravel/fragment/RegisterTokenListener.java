/*
 * Handles the login token received after registration: it saves the token and the registered
 * phone, then requests the user profile as the next step of the chain.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response.Listener;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.log.UserUtils;

class RegisterTokenListener implements Listener<TokenInfo> {
	final RegisterFragment owner;
	RegisterTokenListener(RegisterFragment registerFragment) {
		owner = registerFragment;
	}
	@Override
	public void onResponse(TokenInfo response) {
		Logger.debug("onResponse, response: " + response); //$NON-NLS-1$
		UserUtils.saveToken(owner.activity, response);
		PrefUtils.putString(owner.activity, "key_phone", owner.phone);
		owner.requestUserInfo();
	}
}
