/*
 * Fragment inside the search activity that loads a short list of hot scenic spots and shows them
 * in a three-column grid. onCreateView builds the grid and its click handling; onActivityCreated
 * then sends the request. The success listener fills the adapter through showScenicList, and the
 * click listener returns a chosen spot to the activity.
 */
package com.cyberia.selftravel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.activity.SearchActivity;
import com.cyberia.selftravel.adapter.ScenicAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.model.Scenic;

public class SearchRecommendationFragment extends BaseFragment {

    /**
     * Host activity, cast in onAttach; attaching this fragment to any other activity type throws a
     * ClassCastException there.
     */
    SearchActivity activity;
    RecyclerView recyclerView;
    /**
     * Requests at most six spots, which fills two rows of the three-column grid.
     */
    private static final int LIST_LIMIT = 6;

    @Override
    public void onAttach(Activity activity) {
        this.activity = (SearchActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so recyclerView already exists by the time either listener
        // touches it.
        loadScenicList();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_recommdation,
                container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.hot_scenics);
        // Three columns per row, with equal spacing from scenic_image_spacing used for both gaps
        // of the divider.
        GridLayoutManager layoutManager = new GridLayoutManager(
                getActivity().getApplicationContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        int spacing = DisplayUtil.getDimenPx(getActivity(),
                R.dimen.scenic_image_spacing);
        DividerItemDecoration divider = new DividerItemDecoration(spacing,
                spacing);
        divider.initWithRecyclerView(recyclerView);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(new ScenicAdapter());
        ItemClickSupport support = ItemClickSupport.addTo(recyclerView);
        support.setOnItemClickListener(new ScenicItemClickListener(this));
        return view;
    }

    private void loadScenicList() {
        // The URL is built for the HOT type from the device location and LIST_LIMIT. The two
        // listeners receive this fragment so they can reach recyclerView.
        String url = ServerAPI.ScenicList.buildUrl(ServerAPI.ScenicList.Type.HOT,
                DistanceFormatUtil.getLocation(getActivity()), LIST_LIMIT,
                0);
        RequestManager.getInstance().request(url, Scenic.ScenicItem.class,
                new ScenicListSuccessListener(this),
                new ScenicListErrorListener(this), this);
    }

    /**
     * Relies on the adapter set in onCreateView, replacing its spots with the response list.
     */
    final void showScenicList(Scenic.ScenicItem response) {
        ((ScenicAdapter) recyclerView.getAdapter()).setScenics(response.list);
    }
}
