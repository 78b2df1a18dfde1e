/*
 * Lists videos in pages for a layout and adapter chosen at runtime. newInstance stores the two
 * classes, and they are saved and restored with the instance state. onCreateView builds both by
 * reflection and passes them to createListView together with a PullRefreshListener. load creates
 * the DataLoader on first use, and onResult hands each page to showPage with the loader's hasMore
 * flag. Pull events go to eventListener, which is the host when it implements OnEventListener and
 * otherwise a default that simply calls load.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.Loader;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.Video;

/**
 * Pull-to-refresh list of the videos at the "args_loader_url" argument, laid out by the given
 * layout manager class and shown by the given adapter class, which needs an (Activity)
 * constructor.
 */
public class RecyclerListFragment extends PullListFragment implements Loader.Listener<Video.VideoListResponse> {

    /**
     * Receives the list's pull events: type 2 when pulled from the start, 1 when pulled from the
     * end. The fragment handles them itself unless its host implements this.
     */
    public interface OnEventListener {
        /**
         * type follows the load codes: 2 starts over and 1 fetches the next page.
         */
        void onEvent(RecyclerListFragment fragment, int type);
    }

    /**
     * The number of columns for both grid layout managers.
     */
    private static final int GRID_SPAN_COUNT = 2;
    /**
     * These keys hold the two classes, so a recreated fragment can rebuild its layout and adapter.
     */
    private static final String STATE_LAYOUT_MANAGER_CLASS = "state_layout_manager_class";
    private static final String STATE_ADAPTER_CLASS = "state_adapter_class";

    /**
     * Set only by newInstance or by onCreate from saved state; a fragment made any other way has
     * both classes null.
     */
    private Class<? extends RecyclerView.LayoutManager> layoutManagerClass;
    private Class<? extends AppendableAdapter> adapterClass;

    OnEventListener eventListener;
    private AppendableAdapter<Video> adapter;
    private DataLoader<Video.VideoListResponse> loader;

    /**
     * Used when the host does not implement OnEventListener; it loads the page the event asks for.
     */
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Chosen again on every attach, so a new host activity replaces the previous listener.
        eventListener = activity instanceof OnEventListener ? (OnEventListener) activity : defaultEventListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the framework skips newInstance, so the classes come back from
        // the saved state instead.
        if (savedInstanceState != null) {
            layoutManagerClass = (Class<? extends RecyclerView.LayoutManager>) savedInstanceState.getSerializable(STATE_LAYOUT_MANAGER_CLASS);
            adapterClass = (Class<? extends AppendableAdapter>) savedInstanceState.getSerializable(STATE_ADAPTER_CLASS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Class is Serializable, which lets the classes themselves be stored in the Bundle.
        outState.putSerializable(STATE_LAYOUT_MANAGER_CLASS, layoutManagerClass);
        outState.putSerializable(STATE_ADAPTER_CLASS, adapterClass);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is kept in a field because onResult passes it to showPage.
        adapter = createAdapter();
        return createListView(inflater, container, new PullRefreshListener(this), createLayoutManager(), adapter);
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        // Classes are compared by identity, so a subclass of either grid, or null, falls through
        // to a LinearLayoutManager.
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
            // getConstructor finds public constructors only, so the adapter class needs a public
            // constructor that takes an Activity.
            return adapterClass.getConstructor(Activity.class).newInstance(getActivity());
        } catch (Exception e) {
            // Any reflection failure, including a null adapterClass, is rethrown as an
            // IllegalStateException that names the class.
            throw new IllegalStateException("Cannot create adapter " + adapterClass, e);
        }
    }

    /**
     * Type 2 starts over at the first page, any other type loads the next page.
     */
    @Override
    final void load(int type) {
        // The URL is read once from the arguments, when the loader is first needed.
        if (loader == null) {
            loader = new DataLoader<Video.VideoListResponse>(requestTag, Video.VideoListResponse.class);
            loader.setUrl(getArguments().getString("args_loader_url"));
        }
        // Starting over restores BOTH, because an earlier last page may have left the list at
        // PULL_FROM_START.
        if (type == 2) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        loader.load(this, type);
    }

    @Override
    public void onProgress(int progress) {
        // Any progress report stops the refresh indicator.
        listView.onRefreshComplete();
    }

    @Override
    public void onResult(Video.VideoListResponse result, int type) {
        // A missing list is only logged and still goes through showPage, which ends the refresh
        // and can show the empty hint.
        if (result == null || result.list == null) {
            Logger.warn("No videos from %s", loader.getUrl());
        }
        // Whether more pages exist comes from the loader's page info, and it decides the pull mode
        // that showPage sets.
        showPage(adapter, result == null ? null : result.list, type, loader.getPageInfo().hasMore());
    }
}
