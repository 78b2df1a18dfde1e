/*
 * Lists specials that match the keyword typed into the host activity's search box, using a single
 * PagedLoader tagged with requestTag. Each text change calls search, which points the loader at a
 * new URL and loads with request code 2, which replaces the list. A pull from the end loads with
 * code 1, which appends. onLoadFinished turns pulling off once the loader reports no more pages.
 * The watcher is attached in onActivityCreated and removed in onDestroyView, because the search
 * box belongs to the activity and outlives this view.
 */
package com.cyberia.selftravel.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.SpecialAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.model.Special;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

/**
 * Searches specials by the text typed in the host's search box (R.id.search_content). With the
 * "NOTHING_SHOW" argument set, nothing is listed until a keyword is typed; otherwise all specials
 * are listed at first.
 */
public class SearchFragment extends BaseFragment implements DataLoader.OnLoadListener {
    private PullToRefreshRecyclerView listView;
    private View loadingView;
    private View emptyHintView;
    private SpecialAdapter adapter;
    private PagedLoader<Special.SpecialList> loader;
    /**
     * An empty keyword means all specials; it is also what decides whether the empty hint may
     * appear.
     */
    private String keyword = "";

    /**
     * Every edit starts a new search. Leading and trailing spaces are trimmed, so typing only
     * spaces searches like an empty box.
     */
    private final TextWatcher keywordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            search(s.toString().trim());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_recycler_list, container, false);
        loadingView = root.findViewById(R.id.loading_progress);
        emptyHintView = root.findViewById(R.id.empty_hint_view);
        // The spinner stays hidden until a search starts.
        loadingView.setVisibility(View.GONE);
        listView = (PullToRefreshRecyclerView) root.findViewById(R.id.pulltorefresh_twowayview);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Code 1 asks the loader for the next page, which onLoadFinished appends.
                loader.load(SearchFragment.this, 1);
            }
        });
        RecyclerView recyclerView = listView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SpecialAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView searchBox = (TextView) getActivity().findViewById(R.id.search_content);
        if (searchBox != null) {
            searchBox.addTextChangedListener(keywordWatcher);
        }
        // Without arguments the flag counts as false, so everything is listed.
        boolean nothingShown = getArguments() != null && getArguments().getBoolean("NOTHING_SHOW", false);
        if (!nothingShown) {
            search("");
        } else if (loader == null) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onDestroyView() {
        // The box belongs to the activity, so the watcher must go with this view or later edits
        // would call search on views that are gone.
        TextView searchBox = (TextView) getActivity().findViewById(R.id.search_content);
        if (searchBox != null) {
            searchBox.removeTextChangedListener(keywordWatcher);
        }
        super.onDestroyView();
    }

    /**
     * Starts over with the specials matching the keyword; an empty keyword matches all.
     */
    final void search(String key) {
        keyword = key;
        // One loader is reused across searches; only its URL changes.
        if (loader == null) {
            loader = new PagedLoader<Special.SpecialList>(requestTag, Special.SpecialList.class);
        }
        loader.setUrl(ServerAPI.SpecialApi.buildUrl(-1, -1, keyword));
        loader.setLoadMore(false);
        emptyHintView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // Each search re-enables pulling, which an earlier last page may have disabled.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        loader.load(this, 2);
    }

    @Override
    public void onLoadFinished(Object data, int requestCode) {
        Special.SpecialList result = (Special.SpecialList) data;
        loadingView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        if (!loader.getState().hasMore()) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Code 2 comes from search and replaces the rows, passing null through when no result came
        // back. Code 1 comes from a pull and appends, so a null page changes nothing.
        if (requestCode == 2) {
            adapter.setDataItems(result == null ? null : result.list);
        } else if (result != null && result.list != null) {
            adapter.appendDataItems(result.list);
        }
        // Example: keyword "tea" with zero rows shows the hint, while the first listing with
        // keyword "" shows nothing on zero rows.
        if (adapter.getItemCount() == 0 && !TextUtils.isEmpty(keyword)) {
            emptyHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadError(int requestCode, VolleyError error) {
        // An error keeps the rows already shown and only ends the spinner and the pull.
        loadingView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        ValidationUtils.handleError(getActivity(), error);
    }
}
