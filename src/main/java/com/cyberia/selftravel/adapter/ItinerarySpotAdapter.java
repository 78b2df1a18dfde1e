/*
 * Shows scenic spots as rows with a name and a checkbox, and tracks the checked ones in a map
 * keyed by spot name. Rows use the base adapter's items list, click listener and viewType. When
 * viewType is above 1, each checkbox reflects the map and a SpotCheckedListener writes changes
 * back into it; otherwise the checkbox is hidden.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.BasicScenicData;

import java.util.HashMap;
import java.util.Map;

public class ItinerarySpotAdapter extends BasicScenicAdapter {

	/**
	 * Keyed by name(), so two spots with the same name share one entry; SpotCheckedListener reads
	 * and writes this field directly.
	 */
	Map<String, BasicScenicData> checkedSpots = new HashMap<String, BasicScenicData>();

	public ItinerarySpotAdapter() {
		super();
	}

	public Map<String, BasicScenicData> getCheckedSpots() {
		return checkedSpots;
	}

	/**
	 * The given map becomes the one the listeners update, so the caller's map sees later checks
	 * and unchecks.
	 */
	public void setCheckedSpots(Map<String, BasicScenicData> checkedSpots) {
		this.checkedSpots = checkedSpots;
	}

	@Override
	public ItinerarySpotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ItinerarySpotViewHolder viewHolder;
		View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_itinerary_spot, parent, false);
		viewHolder = new ItinerarySpotViewHolder(layout);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ItinerarySpotViewHolder spotVH = ((ItinerarySpotViewHolder) holder);
		BasicScenicData item = items.get(position);
		spotVH.itemView.setTag(item);
		spotVH.itemView.setOnClickListener(clickListener);
		spotVH.name.setText(item.name());
		if (viewType > 1) {
			// a recycled holder still carries the listener of its previous item
			spotVH.checkBox.setOnCheckedChangeListener(null);
			spotVH.checkBox.setChecked(checkedSpots.containsKey(item.name()));
			// Attached only after setChecked, so restoring the state from the map does not itself
			// add or remove entries.
			spotVH.checkBox.setOnCheckedChangeListener(new SpotCheckedListener(this, item));
		} else {
			spotVH.checkBox.setVisibility(View.GONE);
		}
	}

	static class ItinerarySpotViewHolder extends RecyclerView.ViewHolder {

		private TextView name;
		private CheckBox checkBox;

		public ItinerarySpotViewHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.name);
			checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
		}
	}
}
