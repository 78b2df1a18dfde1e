/*
 * Runnable posted by DatePickerFragment.onResume that hides the soft keyboard from the dialog's
 * focused view; it does nothing when no view has focus.
 */
package com.cyberia.selftravel.fragment;

import android.view.View;

import com.cyberia.selftravel.log.DisplayUtil;

class HideKeyboardTask implements Runnable {
	final DatePickerFragment fragment;

	HideKeyboardTask(DatePickerFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		View focusedView = this.fragment.getDialog().getCurrentFocus();
		if (focusedView != null)
			DisplayUtil.hideKeyboard(this.fragment.getActivity(), focusedView);
	}
}
