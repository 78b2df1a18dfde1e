/*
 * Confirm-dialog listener for PostImagesActivity: the left button calls onDialogLeftClick, and the
 * right button has no action here.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.widget.ConfirmDialog;

/**
 * Confirm dialog button click listener.
 */
/*package*/ class PostImagesDialogListener implements ConfirmDialog.ConfirmListener {

	final PostImagesActivity activity;

	/*package*/ PostImagesDialogListener(PostImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftClick() {
		activity.onDialogLeftClick();
	}

	@Override
	public void onRightClick() {
	}
}
