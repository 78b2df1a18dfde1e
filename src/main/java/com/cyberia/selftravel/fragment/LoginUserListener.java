/*
 * Final step of the login chain: the loaded user is saved locally before the login fragment's
 * handleUser receives it.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response.Listener;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;

class LoginUserListener implements Listener<User> {
	final LoginFragment owner;
	LoginUserListener(LoginFragment loginFragment) {
		owner = loginFragment;
	}
	@Override
	public void onResponse(User response) {
		Logger.debug("onResponse, User: " + response); //$NON-NLS-1$
		UserUtils.saveUser(owner.activity, response);
		owner.handleUser(response);
	}
}
