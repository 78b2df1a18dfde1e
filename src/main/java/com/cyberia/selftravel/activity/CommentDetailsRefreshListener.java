/*
 * Pull-to-refresh callback for the comment list; each pull calls back into the activity to reload
 * its comments.
 */
package com.cyberia.selftravel.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentDetailsRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    final CommentDetailsActivity activity;

    CommentDetailsRefreshListener(CommentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.refreshComments();
    }
}
