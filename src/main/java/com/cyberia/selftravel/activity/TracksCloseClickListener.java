/*
 * Closes MyTracksActivity on click by calling finish; nothing else is saved or returned.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

/**
 * Click listener on close tracks list.
 */
/*package*/ class TracksCloseClickListener extends ClickListener {

	final MyTracksActivity activity;

	/*package*/ TracksCloseClickListener(MyTracksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		activity.finish();
	}
}
