/*
 * Shows itinerary spots in a vertical RecyclerView, plugging an ItinerarySpotAdapter into the base
 * scenic list. The base class's empty-hint, loading and list fields are filled from
 * layout_recycler_list here. Callers read the adapter's checked spots and set its view type
 * through this fragment.
 */
package com.cyberia.selftravel.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.BasicScenicAdapter;
import com.cyberia.selftravel.adapter.ItinerarySpotAdapter;
import com.cyberia.selftravel.model.BasicScenicData;

import java.util.Map;

public class ScenicListFragment extends BaseScenicListFragment {

	@Override
	public BasicScenicAdapter createAdapter() {
		return new ItinerarySpotAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_recycler_list, container, false);
		emptyHintView = rootView.findViewById(R.id.empty_hint_view);
		loadingView = rootView.findViewById(R.id.loading_progress);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// adapter is the base class's field; it is attached here as it stands when the view is
		// created.
		recyclerView.setAdapter(adapter);

		return rootView;
	}
	
	/**
	 * The cast holds while createAdapter returns an ItinerarySpotAdapter; the map is whatever
	 * getCheckedSpots returns.
	 */
	public Map<String, BasicScenicData> getScenicData() {
		return ((ItinerarySpotAdapter) adapter).getCheckedSpots();
	}
	
	/**
	 * position is passed unchanged to setViewType; the null check lets this be called before an
	 * adapter exists.
	 */
	public void selectItem(int position) {
		if (adapter != null) {
			adapter.setViewType(position);
		}
	}
}
