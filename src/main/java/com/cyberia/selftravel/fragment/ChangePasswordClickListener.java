/*
 * Handles the change-password submit button: it hides the keyboard from the confirm field if the
 * fragment is attached, then runs the fragment's validation and submit.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.support.ClickListener;

class ChangePasswordClickListener extends ClickListener {
	final ChangePasswordFragment owner;
	
	ChangePasswordClickListener(ChangePasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onViewClick(View v) {
		if (owner.activity != null)
			DisplayUtil.hideSoftInput(owner.activity, owner.confirmEdit);
		owner.submit();
	}
}
