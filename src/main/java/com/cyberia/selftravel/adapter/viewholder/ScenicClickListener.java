/*
 * Handles taps on scenic banners. It keeps the pager's selection listener and the BannerScenic it
 * was built with, and passes that scenic to the listener on each click through the onViewClick
 * hook of ClickListener.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.view.View;

import com.cyberia.selftravel.adapter.BannerPagerAdapter;
import com.cyberia.selftravel.model.BannerScenic;
import com.cyberia.selftravel.support.ClickListener;

class ScenicClickListener extends ClickListener {
    private final BannerPagerAdapter.OnItemSelectListener listener;
    private final BannerScenic scenic;

    ScenicClickListener(BannerPagerAdapter.OnItemSelectListener listener,
                            BannerScenic scenic) {
        this.listener = listener;
        this.scenic = scenic;
    }

    @Override
    public void onViewClick(View v) {
        // ScenicBanner passes on whatever listener the pager gave it, so a null listener makes the
        // click a no-op.
        if (listener != null) {
            listener.onItemSelected(scenic);
        }
    }
}
