package com.cyberia.selftravel.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the current tab from its first page; pull up loads its next page.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    final CapsuleListActivity activity;

    PullRefreshListener(CapsuleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.isRefresh = true;
        // Dropping the tab's loader makes loadCapsules start again at the first page.
        if (activity.tabType == 1) {
            activity.pageLoaderOne = null;
        } else {
            activity.pageLoaderTwo = null;
        }
        activity.loadCapsules();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.isRefresh = false;
        activity.loadCapsules();
    }
}
