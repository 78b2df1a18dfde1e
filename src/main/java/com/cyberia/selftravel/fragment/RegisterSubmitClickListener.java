/*
 * Forwards taps on the register button to the fragment's submitRegister, which checks all three
 * fields before sending anything.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class RegisterSubmitClickListener extends ClickListener {
	RegisterSubmitClickListener(RegisterFragment registerFragment) {
		owner = registerFragment;
	}
	final RegisterFragment owner;
	@Override
	public void onClick(View v) {
		owner.submitRegister();
	}
}
