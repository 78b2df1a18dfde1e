/*
 * Loads the user's shopping car into a ShoppingCarAdapter through a PagedLoader, inside the
 * pull-to-refresh list that PullListFragment.createListView builds. The adapter is created in
 * onCreate and the loader on the first load. Each loaded page goes to showPage with the loader's
 * hasMore flag, and the selection listener is then called so the host can recount.
 */
package com.cyberia.selftravel.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyberia.selftravel.adapter.ShoppingCarAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.model.Special;
import com.cyberia.selftravel.util.ValidationUtils;

import java.util.List;

/**
 * The items in the user's shopping car, each with a check box and a count; the host hears about
 * every change of the selection.
 */
public class ShoppingCarListFragment extends PullListFragment implements DataLoader.OnLoadListener {
    private ShoppingCarAdapter adapter;
    private ShoppingCarAdapter.OnSelectionChangeListener selectionChangeListener;
    private PagedLoader<Special.SpecialList> loader;

    public void setOnSelectionChangeListener(ShoppingCarAdapter.OnSelectionChangeListener listener) {
        // Can be called before onCreate: the listener is stored here and handed to the adapter
        // once it exists.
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
        return createListView(inflater, container, new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull from the start reloads the first page with code 2; a pull from the end
                // asks for the next one with code 1.
                load(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START ? 2 : 1);
            }
        }, new LinearLayoutManager(getActivity().getApplicationContext()), adapter);
    }

    /**
     * Code 2 starts over at the first page, 1 loads the next one.
     */
    @Override
    void load(int requestCode) {
        // Created once with a fixed list URL, then reused for every page.
        if (loader == null) {
            loader = new PagedLoader<Special.SpecialList>(requestTag, Special.SpecialList.class);
            loader.setUrl(ServerAPI.ShoppingCar.listUrl());
        }
        if (requestCode == 2) {
            // Starting over allows pulling at both ends again.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        loader.load(this, requestCode);
    }

    @Override
    public void onLoadFinished(Object data, int requestCode) {
        Special.SpecialList result = (Special.SpecialList) data;
        showPage(adapter, result == null ? null : result.list, requestCode, loader.getState().hasMore());
        // The host is told after every load, since new or replaced rows can change what is
        // selected.
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged();
        }
    }

    @Override
    public void onLoadError(int requestCode, VolleyError error) {
        // An error only ends the spinner and the pull; rows already shown stay.
        loadingProgress.setVisibility(View.GONE);
        listView.onRefreshComplete();
        ValidationUtils.handleError(getActivity(), error);
    }
}
