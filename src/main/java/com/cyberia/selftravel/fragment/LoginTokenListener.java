/*
 * Handles a successful login token: it stores the token and the phone used to log in, then asks
 * the login fragment to load the user profile as the next step of the chain.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response.Listener;
import com.cyberia.selftravel.model.TokenInfo;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.PrefUtils;
import com.cyberia.selftravel.log.UserUtils;

class LoginTokenListener implements Listener<TokenInfo> {
	final LoginFragment owner;
	LoginTokenListener(LoginFragment loginFragment) {
		owner = loginFragment;
	}
	@Override
	public void onResponse(TokenInfo response) {
		Logger.debug("onResponse, response: " + response); //$NON-NLS-1$
		UserUtils.saveToken(owner.activity, response);
		PrefUtils.putString(owner.activity, "key_phone", owner.phone);
		owner.loadUser();
	}
}
