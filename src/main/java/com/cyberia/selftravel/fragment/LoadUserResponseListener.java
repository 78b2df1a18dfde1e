/*
 * Success callback for the user-info request: it logs the user, saves it through UserUtils with
 * the fragment's activity as context, then passes it to handleUser.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.User;

class LoadUserResponseListener implements Response.Listener<User> {
	final ChangePasswordFragment owner;
	
	LoadUserResponseListener(ChangePasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(User response) {
		Logger.log("onResponse, User: " + response);
		
		UserUtils.save(owner.activity, response);
		
		owner.handleUser(response);
	}
}
