/*
 * Opens the forgot-password screen from the login form. It ignores clicks flagged by
 * ClickUtils.isFastClick and clicks that arrive while the login fragment is detached.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.log.ClickUtils;

class ForgetClickListener implements View.OnClickListener {
	final LoginFragment owner;
	
	ForgetClickListener(LoginFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		if (!ClickUtils.isFastClick()) {
            if (owner.activity != null) {
                owner.activity.showFragment(ForgetPasswordFragment.newInstance());
            }
		}
	}
}
