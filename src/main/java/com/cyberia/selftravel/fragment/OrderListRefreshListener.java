package com.cyberia.selftravel.fragment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The order list is not paged, so a pull in either direction loads it again.
 */
class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.loadData();
    }
}
