package com.cyberia.selftravel.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.List;

/**
 * A pull-to-refresh list of pages: load code 2 starts over at the first page, 1 loads the next
 * one. The first page is loaded when the activity is created.
 */
public abstract class PullListFragment extends BaseFragment {
    View loadingProgress;
    View emptyHintView;
    PullToRefreshRecyclerView listView;

    /**
     * A view given here before the list is created stands for the list's own progress view.
     */
    public void attachLoadingProgress(View loadingProgress) {
        this.loadingProgress = loadingProgress;
    }

    final View createListView(LayoutInflater inflater, ViewGroup container,
                              PullToRefreshBase.OnRefreshListener<RecyclerView> refreshListener,
                              RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        View root = inflater.inflate(R.layout.layout_recycler_list, container, false);
        View ownProgress = root.findViewById(R.id.loading_progress);
        if (loadingProgress != null) {
            ownProgress.setVisibility(View.GONE);
        } else {
            loadingProgress = ownProgress;
        }
        emptyHintView = root.findViewById(R.id.empty_hint_view);
        listView = (PullToRefreshRecyclerView) root.findViewById(R.id.pulltorefresh_twowayview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);

        RecyclerView recyclerView = listView.getRefreshableView();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingProgress.setVisibility(View.VISIBLE);
        load(2);
    }

    abstract void load(int type);

    /**
     * Shows a loaded page: the first one replaces the items, a later one is added to them.
     */
    final <T> void showPage(AppendableAdapter<T> adapter, List<T> items, int type, boolean hasMore) {
        listView.onRefreshComplete();
        loadingProgress.setVisibility(View.GONE);
        if (!hasMore) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (type == 2) {
            adapter.setDataItems(items);
        } else if (items != null) {
            adapter.appendDataItems(items);
        }
        emptyHintView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
