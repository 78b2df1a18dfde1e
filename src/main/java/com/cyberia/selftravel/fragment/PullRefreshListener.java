/*
 * Turns a pull-to-refresh gesture on the list into an event for the fragment's event listener,
 * passing the fragment itself and a code for the pull direction.
 */
package com.cyberia.selftravel.fragment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
	final RecyclerListFragment owner;
	PullRefreshListener(RecyclerListFragment recyclerListFragment) {
		owner = recyclerListFragment;
	}
	@Override
	public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		// 2 when pulled from the start, 1 otherwise
		int type = refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START ? 2 : 1;
		owner.eventListener.onEvent(owner, type);
	}
}
