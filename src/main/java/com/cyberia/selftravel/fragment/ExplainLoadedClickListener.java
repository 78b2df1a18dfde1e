/*
 * Opens DownloadListActivity from the explain list's header. The click is ignored while the
 * fragment has no activity.
 */
package com.cyberia.selftravel.fragment;

import android.content.Intent;
import android.view.View;

import com.cyberia.selftravel.activity.DownloadListActivity;

/**
 * The header's downloaded entry opens the list of offline downloads.
 */
class ExplainLoadedClickListener implements View.OnClickListener {
    final PopExplainListFragment.ExplainAdapter adapter;

    ExplainLoadedClickListener(PopExplainListFragment.ExplainAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PopExplainListFragment fragment = adapter.fragment;
        // Without an activity there is no context to build the Intent from.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.startActivity(new Intent(fragment.getActivity(), DownloadListActivity.class));
    }
}
