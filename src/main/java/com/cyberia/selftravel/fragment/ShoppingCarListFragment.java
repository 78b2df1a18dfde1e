package com.cyberia.selftravel.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ShoppingCarAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.model.Special;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.List;

/**
 * The items in the user's shopping car, each with a check box and a count; the host hears about
 * every change of the selection.
 */
public class ShoppingCarListFragment extends BaseFragment implements DataLoader.OnLoadListener {
    private View loadingProgress;
    private View emptyHintView;
    private PullToRefreshRecyclerView listView;
    private ShoppingCarAdapter adapter;
    private ShoppingCarAdapter.OnSelectionChangeListener selectionChangeListener;
    private PagedLoader<Special.SpecialList> loader;

    /**
     * A view given before the list is created stands for the list's own progress view.
     */
    public void attachLoadingProgress(View loadingProgress) {
        this.loadingProgress = loadingProgress;
    }

    public void setOnSelectionChangeListener(ShoppingCarAdapter.OnSelectionChangeListener listener) {
        selectionChangeListener = listener;
        if (adapter != null) {
            adapter.setOnSelectionChangeListener(listener);
        }
    }

    /**
     * The checked items; empty before the list is loaded.
     */
    public List<Special> getSelectedList() {
        return adapter.getSelectedList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ShoppingCarAdapter(getActivity());
        adapter.setOnSelectionChangeListener(selectionChangeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                load(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START ? 2 : 1);
            }
        });
        RecyclerView recyclerView = (RecyclerView) listView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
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

    /**
     * Code 2 starts over at the first page, 1 loads the next one.
     */
    private void load(int requestCode) {
        if (loader == null) {
            loader = new PagedLoader<Special.SpecialList>(requestTag, Special.SpecialList.class);
            loader.setUrl(ServerAPI.ShoppingCar.listUrl());
        }
        if (requestCode == 2) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        loader.load(this, requestCode);
    }

    @Override
    public void onLoadFinished(Object data, int requestCode) {
        Special.SpecialList result = (Special.SpecialList) data;
        loadingProgress.setVisibility(View.GONE);
        listView.onRefreshComplete();
        if (!loader.getState().hasMore()) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (requestCode == 2) {
            adapter.setDataItems(result == null ? null : result.list);
        } else if (result != null && result.list != null) {
            adapter.appendDataItems(result.list);
        }
        emptyHintView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged();
        }
    }

    @Override
    public void onLoadError(int requestCode, VolleyError error) {
        loadingProgress.setVisibility(View.GONE);
        listView.onRefreshComplete();
        ValidationUtils.handleError(getActivity(), error);
    }
}
