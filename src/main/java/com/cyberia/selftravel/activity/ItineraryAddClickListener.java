/*
 * Starts creation of a new itinerary from the list screen, but only after the login check passes.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.view.View;

import com.cyberia.selftravel.app.LoginChecker;
import com.cyberia.selftravel.support.ClickListener;

/**
 * Click listener on create new itinerary button.
 */
/*package*/ class ItineraryAddClickListener extends ClickListener {

	final ItineraryListActivity activity;

	/*package*/ ItineraryAddClickListener(ItineraryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewClick(View v) {
		// The editor opens only when requireLogin returns false; the check gets the list
		// activity's own activity field and the code 926 as given.
		if (!LoginChecker.requireLogin(activity.activity, 926)) {
			Intent intent = new Intent(activity.activity, ItineraryEditStepOneActivity.class);
			activity.startActivity(intent);
		}
	}
}
