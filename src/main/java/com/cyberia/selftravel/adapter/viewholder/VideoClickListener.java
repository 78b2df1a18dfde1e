/*
 * Handles taps on video banners. It keeps the pager's selection listener and the Video it was
 * built with, and passes that video to the listener from the onViewClick hook of ClickListener.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.view.View;

import com.cyberia.selftravel.adapter.BannerPagerAdapter;
import com.cyberia.selftravel.model.Video;
import com.cyberia.selftravel.support.ClickListener;

class VideoClickListener extends ClickListener {
    private final BannerPagerAdapter.OnItemSelectListener listener;
    private final Video video;

    VideoClickListener(BannerPagerAdapter.OnItemSelectListener listener,
                       Video video) {
        this.listener = listener;
        this.video = video;
    }

    @Override
    public void onViewClick(View v) {
        // VideoBanner passes on the pager's listener as given, so a null one makes the tap a
        // no-op.
        if (listener != null) {
            listener.onItemSelected(video);
        }
    }
}
