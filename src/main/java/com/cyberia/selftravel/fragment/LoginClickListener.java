/*
 * Login button handler that runs the fragment's validation and submit, dropping any click for
 * which ClickUtils.isFastClick returns true.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.log.ClickUtils;

class LoginClickListener implements View.OnClickListener {
	final LoginFragment owner;
	
	LoginClickListener(LoginFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		if (!ClickUtils.isFastClick())
		    owner.submit();
	}
}
