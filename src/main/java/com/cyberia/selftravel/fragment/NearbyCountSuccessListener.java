/*
 * Volley success callback that stores a non-null nearby-people count on the fragment's details and
 * asks the adapter to redraw row 0 so the count shows.
 */
package com.cyberia.selftravel.fragment;

import com.android.volley.Response;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.NearbyPeopleCount;

class NearbyCountSuccessListener implements
        Response.Listener<NearbyPeopleCount> {
    
    final ScenicDetailFragment fragment;

    NearbyCountSuccessListener(ScenicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(NearbyPeopleCount response) {
        Logger.d("onResponse, NearbyPeopleCount=%s", response);
        // A null response is only logged, so the details keep their previous count.
        if (response != null) {
            fragment.details.nearbyPeopleCount = response;
            fragment.adapter.notifyItemChanged(0);
        }
    }
}
