/*
 * Closes LoginActivity when the bound view is clicked, by calling finish with no other cleanup.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

/**
 * Login close click listener.
 */
/*package*/ class LoginCloseClickListener extends ClickListener {

	final LoginActivity activity;

	/*package*/ LoginCloseClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		activity.finish();
	}
}
