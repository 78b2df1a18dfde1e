/*
 * Opens the user agreement screen when the register fragment's agreement link is tapped.
 */
package com.cyberia.selftravel.fragment;

import android.content.Intent;
import android.view.View;

import com.cyberia.selftravel.activity.UserAgreementActivity;
import com.cyberia.selftravel.support.ClickListener;

class AgreementClickListener extends ClickListener {
	AgreementClickListener(RegisterFragment registerFragment) {
		owner = registerFragment;
	}
	final RegisterFragment owner;
	@Override
	public void onClick(View v) {
		// Skips the launch when the fragment is detached or its host is closing, because the
		// Intent needs a live activity as its context.
		if (owner.activity == null || owner.activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent(owner.activity, UserAgreementActivity.class);
		owner.startActivity(intent);
	}
}
