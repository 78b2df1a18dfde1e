/*
 * Close handler for PhotoPreviewActivity that acts according to the clicked view's id.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.support.ClickListener;

/**
 * Close click listener.
 */
/*package*/ class PhotoPreviewCloseClickListener extends ClickListener {

	final PhotoPreviewActivity activity;

	/*package*/ PhotoPreviewCloseClickListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		// Only R.id.action_bar_left finishes the activity; clicks on any other view using this
		// listener do nothing.
		switch (v.getId()) {
		case R.id.action_bar_left:
			activity.finish();
			break;
		}
	}
}
