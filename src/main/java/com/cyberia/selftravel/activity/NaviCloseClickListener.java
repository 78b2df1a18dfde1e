/*
 * Closes NaviActivity when the bound view is clicked, by calling finish.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

/**
 * Navi close click listener.
 */
/*package*/ class NaviCloseClickListener extends ClickListener {

	final NaviActivity activity;

	/*package*/ NaviCloseClickListener(NaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		activity.finish();
	}
}
