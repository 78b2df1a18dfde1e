/*
 * Click handler bound to one city row: a single click passes that row's city to the activity,
 * which it reaches through the adapter's activity reference.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.support.ClickListener;

class CityChooseItemClickListener extends ClickListener {

    final CityChooseActivity.CityAdapter owner;

    /**
     * Fixed at construction, so the listener reports the city of the row it was created for.
     */
    private final City city;

    CityChooseItemClickListener(CityChooseActivity.CityAdapter owner, City city) {
        this.owner = owner;
        this.city = city;
    }

    @Override
    public void onSingleClick(View v) {
        owner.activity.logCity(city);
    }
}
