/*
 * Send-code button handler that calls ForgetPasswordFragment.sendCode, which checks the phone and,
 * if it passes, disables the button and requests a code.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class SendCodeClickListener extends ClickListener {
	final ForgetPasswordFragment owner;
	
	SendCodeClickListener(ForgetPasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onViewClick(View v) {
		owner.sendCode();
	}
}
