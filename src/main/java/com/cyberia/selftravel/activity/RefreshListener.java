/*
 * Pull-to-refresh callback on the address list's RecyclerView; every pull calls
 * AddressListActivity.loadAddresses.
 */
package com.cyberia.selftravel.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the address list reloads it.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final AddressListActivity activity;

    RefreshListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.loadAddresses();
    }
}
