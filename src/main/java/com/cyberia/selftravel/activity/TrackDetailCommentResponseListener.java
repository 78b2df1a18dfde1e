/*
 * Handles a successful footprint detail request on the track detail screen. It forwards the
 * response's list field to the activity's adapter through addFootprints.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.FootprintDetail;

/**
 * Logs the track and hands its footprints to the list.
 */
class TrackDetailCommentResponseListener implements Response.Listener<FootprintDetail> {

    final TrackDetailActivity activity;

    TrackDetailCommentResponseListener(TrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FootprintDetail response) {
        Logger.debug("onResponse, CommentList=%s", response);
        activity.adapter.addFootprints(response.list);
    }
}
