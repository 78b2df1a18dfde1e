/*
 * Pull-to-refresh listener for the detail list that acts on the pull direction: a pull from the
 * start reloads the details, and any other mode loads more.
 */
package com.cyberia.selftravel.fragment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    
    final ScenicDetailFragment fragment;

    RefreshListener(ScenicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // getCurrentMode tells which edge was pulled, so every mode other than PULL_FROM_START
        // falls to loadMore.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            fragment.refresh();
        } else {
            fragment.loadMore();
        }
    }
}
