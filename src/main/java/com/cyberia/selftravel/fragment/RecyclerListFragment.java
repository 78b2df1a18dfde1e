package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.Loader;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Video;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

/**
 * Pull-to-refresh list of the videos at the "args_loader_url" argument, laid out by the given
 * layout manager class and shown by the given adapter class, which needs an (Activity)
 * constructor.
 */
public class RecyclerListFragment extends BaseFragment implements Loader.Listener<Video.VideoListResponse> {

    /**
     * Receives the list's pull events: type 2 when pulled from the start, 1 when pulled from the
     * end. The fragment handles them itself unless its host implements this.
     */
    public interface OnEventListener {
        void onEvent(RecyclerListFragment fragment, int type);
    }

    private static final int GRID_SPAN_COUNT = 2;

    private Class<? extends RecyclerView.LayoutManager> layoutManagerClass;
    private Class<? extends AppendableAdapter> adapterClass;

    OnEventListener eventListener;
    private View loadingProgress;
    private View emptyHintView;
    private PullToRefreshRecyclerView listView;
    private AppendableAdapter<Video> adapter;
    private DataLoader<Video.VideoListResponse> loader;

    private final OnEventListener defaultEventListener = new OnEventListener() {
        @Override
        public void onEvent(RecyclerListFragment fragment, int type) {
            fragment.load(type);
        }
    };

    public static RecyclerListFragment newInstance(Class<? extends RecyclerView.LayoutManager> layoutManagerClass,
                                                   Class<? extends AppendableAdapter> adapterClass) {
        RecyclerListFragment fragment = new RecyclerListFragment();
        fragment.layoutManagerClass = layoutManagerClass;
        fragment.adapterClass = adapterClass;
        return fragment;
    }

    /**
     * A view given here before the list is created stands for the list's own progress view.
     */
    public void attachLoadingProgress(View loadingProgress) {
        this.loadingProgress = loadingProgress;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        eventListener = activity instanceof OnEventListener ? (OnEventListener) activity : defaultEventListener;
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
        listView.setOnRefreshListener(new PullRefreshListener(this));

        RecyclerView recyclerView = (RecyclerView) listView.getRefreshableView();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingProgress.setVisibility(View.VISIBLE);
        load(2);
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        if (layoutManagerClass == GridLayoutManager.class) {
            return new GridLayoutManager(getActivity(), GRID_SPAN_COUNT);
        }
        if (layoutManagerClass == StaggeredGridLayoutManager.class) {
            return new StaggeredGridLayoutManager(GRID_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        }
        return new LinearLayoutManager(getActivity());
    }

    @SuppressWarnings("unchecked")
    private AppendableAdapter<Video> createAdapter() {
        try {
            return adapterClass.getConstructor(Activity.class).newInstance(getActivity());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create adapter " + adapterClass, e);
        }
    }

    /**
     * Type 2 starts over at the first page, any other type loads the next page.
     */
    final void load(int type) {
        if (loader == null) {
            loader = new DataLoader<Video.VideoListResponse>(requestTag, Video.VideoListResponse.class);
            loader.setUrl(getArguments().getString("args_loader_url"));
        }
        if (type == 2) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        loader.load(this, type);
    }

    @Override
    public void onProgress(int progress) {
        listView.onRefreshComplete();
    }

    @Override
    public void onResult(Video.VideoListResponse result, int type) {
        listView.onRefreshComplete();
        loadingProgress.setVisibility(View.GONE);
        if (!loader.getPageInfo().hasMore()) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (result == null || result.list == null) {
            Logger.warn("No videos from %s", loader.getUrl());
        }
        if (type == 2) {
            adapter.setDataItems(result == null ? null : result.list);
        } else if (result != null && result.list != null) {
            adapter.appendDataItems(result.list);
        }
        boolean empty = adapter.getItemCount() == 0;
        emptyHintView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
