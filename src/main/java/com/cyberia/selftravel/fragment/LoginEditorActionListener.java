/*
 * Lets the password field's keyboard action submit the login form. An action id equal to the login
 * button's view id, or IME_NULL, triggers submit and is consumed; any other action is left to the
 * default handling.
 */
package com.cyberia.selftravel.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyberia.selftravel.R;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginFragment owner;
	
	LoginEditorActionListener(LoginFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == R.id.tv_login || id == EditorInfo.IME_NULL) {
			owner.submit();
			return true;
		}
		return false;
	}
}
