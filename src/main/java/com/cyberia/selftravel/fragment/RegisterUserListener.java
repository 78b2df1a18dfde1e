/*
 * Last step of the registration chain: it saves the fetched user locally, then lets the fragment
 * report the login success to its host activity.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response.Listener;
import com.cyberia.selftravel.model.User;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;

class RegisterUserListener implements Listener<User> {
	final RegisterFragment owner;
	RegisterUserListener(RegisterFragment registerFragment) {
		owner = registerFragment;
	}
	@Override
	public void onResponse(User response) {
		Logger.info("onResponse, User: " + response); //$NON-NLS-1$
		UserUtils.saveUser(owner.activity, response);
		owner.onUserLoaded(response);
	}
}
