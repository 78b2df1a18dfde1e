/*
 * Pull-to-refresh handler for the discovery list. Pulling from the top clears the pending header
 * and the trip rows, enables both pull directions and reloads; pulling from the end only calls
 * loadTrips.
 */
package com.cyberia.selftravel.fragment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DiscoveryRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView>{
	final DiscoveryFragment fragment;

	DiscoveryRefreshListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			fragment.pendingHeader = null;
			fragment.tripAdapter.setDataItems(null);
			fragment.pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			fragment.loadTrips();
		} else {
			fragment.loadTrips();
		}
	}
}
