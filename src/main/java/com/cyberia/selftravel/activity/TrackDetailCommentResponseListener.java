package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.FootprintDetail;

/**
 * The comment response is only logged; no view or field is updated from it.
 */
class TrackDetailCommentResponseListener implements Response.Listener<FootprintDetail> {

    final TrackDetailActivity activity;

    TrackDetailCommentResponseListener(TrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FootprintDetail response) {
        Logger.debug("onResponse, CommentList=%s", response);
    }
}
