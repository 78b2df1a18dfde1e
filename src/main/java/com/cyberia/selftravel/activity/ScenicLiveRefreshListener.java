/*
 * Pull-to-refresh handler for the live video list. It asks the activity's DataLoader for the next
 * page, with results going to the activity's loadListener under cookie 1.
 */
package com.cyberia.selftravel.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ScenicLiveRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private final ScenicLiveActivity activity;

    ScenicLiveRefreshListener(ScenicLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
        // A pull from the start triggers no load; only the end mode does.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            activity.dataLoader.load(activity.loadListener, 1);
        }
    }
}
