/*
 * Volley success callback for a scenic spot. When the spot has at least one audio intro, it sets
 * the overview adapter's header to the spot's cover image and its items to the audio list of the
 * first intro.
 */
package com.cyberia.selftravel.activity;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.ScenicAudio;
import com.cyberia.selftravel.model.ScenicSpot;

class ScenicOverviewSpotListener implements Response.Listener<ScenicSpot> {
    private final ScenicOverviewActivity activity;

    ScenicOverviewSpotListener(ScenicOverviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(ScenicSpot response) {
        Logger.debug("onResponse, ScenicSpot=%s", response);

        // Without any audio intro the adapter is left as it was, header included.
        if (response == null || response.audioIntro() == null
                || response.audioIntro().isEmpty()) {
            return;
        }

        this.activity.adapter.setHeader(response.coverImage());
        // Only the first intro's audio entries are shown; later intros are not used.
        this.activity.adapter.setDataItems(response.audioIntro().get(0).audio);
    }

}
