/*
 * Volley success listener for the footprints request: it logs the response and passes its list to
 * MyTracksActivity.showFootprints.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Footprint;

/**
 * Response listener on request my footprints.
 */
/*package*/ class FootprintsResponseListener implements Response.Listener<Footprint.FootprintList> {

	final MyTracksActivity activity;

	/*package*/ FootprintsResponseListener(MyTracksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Footprint.FootprintList footprintList) {
		Logger.debug("getFootprints, FootprintList=%s", footprintList);
		// A null response or a null list is logged above but otherwise dropped, so this listener
		// never passes null to showFootprints.
		if (footprintList != null && footprintList.list != null) {
			activity.showFootprints(footprintList.list);
		}
	}
}
