/*
 * Pull-to-refresh callback for the image gallery that asks the activity's data loader to load
 * again. The load type depends on the direction the user pulled.
 */
package com.cyberia.selftravel.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ImageGalleryRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    ImageGalleryRefreshListener(ImageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pulling from the start passes 2; any other mode passes 1.
        int newLoadType = (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) ? 2 : 1;
        activity.dataLoader.load(activity, newLoadType);
    }

    final ImageGalleryActivity activity;
}
