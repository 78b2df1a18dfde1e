/*
 * Next button of the recovery form: it hides the soft keyboard from the code field if the fragment
 * is attached, then runs submitCode to check and verify the code.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.support.ClickListener;

class SubmitCodeClickListener extends ClickListener {
	final ForgetPasswordFragment owner;
	
	SubmitCodeClickListener(ForgetPasswordFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onViewClick(View v) {
		if (owner.activity != null)
			DisplayUtil.hideSoftInput(owner.activity, owner.codeEdit);
		owner.submitCode();
	}
}
