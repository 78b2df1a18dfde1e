/*
 * Handles taps on trip banners. It keeps the pager's selection listener and the Trip it was built
 * with, and passes that trip to the listener from the onViewClick hook of ClickListener.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.view.View;

import com.cyberia.selftravel.adapter.BannerPagerAdapter;
import com.cyberia.selftravel.model.Trip;
import com.cyberia.selftravel.support.ClickListener;

class TripBannerClickListener extends ClickListener {
    private final BannerPagerAdapter.OnItemSelectListener listener;
    private final Trip trip;

    TripBannerClickListener(BannerPagerAdapter.OnItemSelectListener listener,
                            Trip trip) {
        this.listener = listener;
        this.trip = trip;
    }

    @Override
    public void onViewClick(View v) {
        // TripBanner passes on the pager's listener as given, so a null one turns the tap into a
        // no-op.
        if (listener != null) {
            listener.onItemSelected(trip);
        }
    }
}
