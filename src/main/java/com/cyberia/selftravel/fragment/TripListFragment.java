/*
 * Fragment that shows a pull-to-refresh list of trips, loaded from a URL given in its arguments.
 * onCreateView builds the list and chooses the click handling from the editable argument.
 * onActivityCreated shows the loading view and starts the first load. The DataLoader then reports
 * back through onProgress and onResult, which append rows and manage the loading view, the empty
 * hint and the pull mode.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.TripAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.Loader;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.log.UserUtils;
import com.cyberia.selftravel.model.Trip;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

public class TripListFragment extends BaseFragment implements Loader.Listener<Trip.TripList> {

    TripAdapter adapter;
    PullToRefreshRecyclerView listView;
    private View loadingView;
    private View emptyHintView;
    /**
     * Read from the arguments. It selects long-click handling when true and plain item clicks when
     * false, and is also passed to the adapter.
     */
    private boolean editable;
    /**
     * Created on the first loadTrips call and reused afterwards, so its URL and paging state
     * persist across calls.
     */
    DataLoader<Trip.TripList> loader;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The list stays hidden and the progress view shown until onResult arrives.
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadTrips();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_recycler_list, container,
                false);
        // 6 dp of padding on every side. The divider is two thirds of it in integer math, so a
        // padding of 10 px gives 20 / 3 = 6 px.
        int padding = DisplayUtil.dpToPx(getActivity(), 6.0F);
        root.setPadding(padding, padding, padding, padding);
        emptyHintView = root.findViewById(R.id.empty_hint_view);
        loadingView = root.findViewById(R.id.loading_progress);
        listView = (PullToRefreshRecyclerView) root
                .findViewById(R.id.pulltorefresh_twowayview);
        listView.setOnRefreshListener(new TripListRefreshListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity().getApplicationContext());
        listView.getRefreshableView().setLayoutManager(layoutManager);
        listView.getRefreshableView().setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration divider = new DividerItemDecoration(padding * 2 / 3);
        divider.initWithRecyclerView(listView.getRefreshableView());
        listView.getRefreshableView().addItemDecoration(divider);
        // Arguments are required here, because both this flag and the loader URL are read from
        // them.
        editable = getArguments().getBoolean("editable", false);
        ItemClickSupport support = ItemClickSupport.addTo(listView.getRefreshableView());
        if (editable) {
            support.setOnItemLongClickListener(new EditModeToggleListener(this));
        } else {
            support.setOnItemClickListener(new TripDetailOpenListener(this));
        }
        adapter = new TripAdapter(editable);
        listView.getRefreshableView().setAdapter(adapter);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    final void loadTrips() {
        if (loader == null) {
            loader = new DataLoader<Trip.TripList>(requestTag,
                    Trip.TripList.class);
            loader.setUrl(getArguments().getString(
                    "args_loader_url"));
        }
        // Each call passes page 1 with this fragment as the listener, and results come back
        // through onResult.
        loader.load(this, 1);
    }

    @Override
    public void onProgress(int progress) {
        // Any progress report ends the pull-to-refresh animation.
        listView.onRefreshComplete();
    }

    @Override
    public void onResult(Trip.TripList result, int page) {
        listView.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        // With no result or no further pages, only pulling from the start stays enabled. Because
        // && binds before ||, the paging check applies only when the result and its list are
        // non-null.
        if (result == null || result.list == null || loader != null
                && !loader.getPaging().hasMore()) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // For an empty page, the hint is shown only if no rows were loaded before, so rows from
        // earlier pages stay visible.
        if (result == null || result.list == null || result.list.isEmpty()) {
            if (adapter.getItemCount() == 0) {
                emptyHintView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // When the loader uses the current user's trips URL, each trip gets the current user set
        // as its author before it is shown.
        if (ServerAPI.User.USER_TRIPS_URL.equals(loader.getUrl())) {
            for (Trip item : result.list) {
                item.author = UserUtils.getCurrentUser(getActivity());
            }
        }
        listView.setVisibility(View.VISIBLE);
        emptyHintView.setVisibility(View.GONE);
        if (adapter != null) {
            // Rows are appended rather than replaced, so each page adds to the rows already shown.
            adapter.appendDataItems(result.list);
        }
    }

}
