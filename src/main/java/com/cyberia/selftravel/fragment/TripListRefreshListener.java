package com.cyberia.selftravel.fragment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * When b() equals PULL_FROM_START the list restarts from empty; otherwise loading continues with
 * the current loader.
 */
class TripListRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
	final TripListFragment owner;
	
	TripListRefreshListener(TripListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// Pulled from the top: drop the old data and load again from the start
			owner.loader = null;
			owner.adapter.setDataItems(null);
			// Pulling is allowed from both ends again after the restart.
			owner.listView.setMode(PullToRefreshBase.Mode.BOTH);
			owner.loadTrips();
		} else {
			owner.loadTrips();
		}
	}
}
