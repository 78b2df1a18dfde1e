package com.cyberia.selftravel.fragment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The specials list only pulls from the end, and each pull loads the next page of the current
 * filter.
 */
class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final SpecialListFragment fragment;

    PullToRefreshListener(SpecialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.dataLoader.setLoadMore(true);
        fragment.dataLoader.load(fragment, 1);
    }
}
