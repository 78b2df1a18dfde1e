/*
 * Closes OfficialActivity when the bound view is clicked; finish is its only action.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

/**
 * Close click listener.
 */
/*package*/ class OfficialCloseClickListener extends ClickListener {

	final OfficialActivity activity;

	/*package*/ OfficialCloseClickListener(OfficialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		activity.finish();
	}
}
