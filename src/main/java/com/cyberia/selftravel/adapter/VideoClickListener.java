/*
 * Handles a tap on a live video card: it logs an analytics event against the adapter's activity,
 * then plays the Video stored in the view's tag.
 */
package com.cyberia.selftravel.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.log.BitmapUtil;
import com.cyberia.selftravel.model.Video;
import com.cyberia.selftravel.support.ClickListener;

class VideoClickListener extends ClickListener {

    final LiveVideoAdapter adapter;

    VideoClickListener(LiveVideoAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onViewClicked(View v) {
        MobclickAgent.onEvent(adapter.activity, "v1_index_live_item");
        Video video = (Video) v.getTag();
        // A view without a tag still logs the event but starts nothing.
        if (video != null) {
            BitmapUtil.playVideo(adapter.activity, video);
        }
    }
}
