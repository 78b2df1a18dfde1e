/*
 * On a successful registration the returned uid is only logged; the fragment's onRegistered then
 * notifies the activity and logs in with the same phone and password.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response.Listener;
import com.cyberia.selftravel.model.UidResponse;
import com.cyberia.selftravel.log.Logger;

class RegisterUidListener implements Listener<UidResponse> {
	final RegisterFragment owner;
	RegisterUidListener(RegisterFragment registerFragment) {
		owner = registerFragment;
	}
	@Override
	public void onResponse(UidResponse response) {
		Logger.debug("onResponse, response uid: " + response.uid); //$NON-NLS-1$
		owner.onRegistered();
	}
}
