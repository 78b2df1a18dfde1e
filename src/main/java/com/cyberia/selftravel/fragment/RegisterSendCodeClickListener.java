/*
 * Forwards taps on the send-code button to the fragment's sendVerifyCode, which checks the input
 * before any request goes out.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class RegisterSendCodeClickListener extends ClickListener {
	final RegisterFragment owner;
	RegisterSendCodeClickListener(RegisterFragment registerFragment) {
		owner = registerFragment;
	}
	@Override
	public void onClick(View v) {
		owner.sendVerifyCode();
	}
}
