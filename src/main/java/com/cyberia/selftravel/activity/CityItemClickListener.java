/*
 * Turns a tap in the city list into a chosen City: the clicked position is looked up in the
 * activity's cityListAdapter, and that item's city goes to returnCity.
 */
package com.cyberia.selftravel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;

/**
 * Click on city list item.
 */
/*package*/ class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CityChooseActivity activity;

	/*package*/ CityItemClickListener(CityChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every adapter item must be a CityItem; any other item type fails this cast with
		// ClassCastException.
		CityItem cityItem = (CityItem) activity.cityListAdapter.getItem(position);
		City city = cityItem.getCity(); // Extract the city.
		activity.returnCity(city);
	}
}
