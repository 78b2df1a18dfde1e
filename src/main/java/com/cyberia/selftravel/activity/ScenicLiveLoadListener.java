/*
 * Receives each page of live videos from the activity's DataLoader and feeds it to the
 * pull-to-refresh RecyclerView. It ends the refresh animation, skips empty pages, sets whether a
 * pull from the end may load more, shows the list, and then replaces or appends the adapter's
 * items. ScenicLiveRefreshListener starts the next load when the user pulls from the end.
 */
package com.cyberia.selftravel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.model.Video;

import java.util.List;

class ScenicLiveLoadListener implements DataLoader.Listener<Video.VideoListResponse> {
    private final ScenicLiveActivity activity;

    ScenicLiveLoadListener(ScenicLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Video.VideoListResponse response, int cookie) {
        // Runs before the empty check, so the spinner stops even when a page brings no videos.
        activity.refreshView.onRefreshComplete();

        List<Video> videoList = response == null ? null : response.list;
        if (videoList == null || videoList.isEmpty()) {
            return;
        }

        // Pull from end stays enabled only while the loader's page info reports more pages;
        // otherwise pulling is disabled and no further load can be requested.
        if (activity.dataLoader.getPageInfo().hasMore()) {
            activity.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            activity.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        // The list becomes visible only once a non-empty page arrives.
        activity.refreshView.setVisibility(View.VISIBLE);

        // The cast assumes the RecyclerView's adapter is an AppendableAdapter of Video.
        @SuppressWarnings("unchecked")
        AppendableAdapter<Video> adapter = (AppendableAdapter<Video>) activity.refreshView
                .getRefreshableView().getAdapter();
        // The first page replaces the items, later pages are appended
        if (activity.dataLoader.getPageInfo().getItemCount() == 10) {
            adapter.setDataItems(videoList);
        } else {
            adapter.appendDataItems(videoList);
        }
    }

    /**
     * Progress updates are not shown.
     */
    @Override
    public void onProgress(int cookie) {
        // empty
    }
}
