/*
 * Opens the registration screen from the login form when ClickUtils.isFastClick is false and the
 * login fragment is still attached to its activity.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.log.ClickUtils;

class RegisterClickListener implements View.OnClickListener {
	final LoginFragment owner;
	
	RegisterClickListener(LoginFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		if (!ClickUtils.isFastClick() && owner.activity != null) {
			owner.activity.showFragment(RegisterFragment.newInstance());
		}
	}
}
