/*
 * Closes ListenMaskActivity on click by calling finish; nothing else is saved or returned.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

/**
 * Click listener on close mask.
 */
/*package*/ class MaskCloseClickListener extends ClickListener {

	final ListenMaskActivity activity;

	/*package*/ MaskCloseClickListener(ListenMaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		activity.finish();
	}
}
