/*
 * Closes PhotoPickActivity without setting a result, so the caller gets the default canceled
 * result instead of a selection.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

/**
 * Pick photo close click listener.
 */
/*package*/ class PhotoPickCloseClickListener extends ClickListener {

	final PhotoPickActivity activity;

	/*package*/ PhotoPickCloseClickListener(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		activity.finish();
	}
}
