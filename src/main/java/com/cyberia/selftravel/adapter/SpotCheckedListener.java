/*
 * Keeps an ItinerarySpotAdapter's checked-spot map in step with one checkbox: checking puts the
 * spot under its name, and unchecking removes that name, so spots sharing a name share one entry.
 */
package com.cyberia.selftravel.adapter;

import android.widget.CompoundButton;

import com.cyberia.selftravel.model.BasicScenicData;

class SpotCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ItinerarySpotAdapter adapter;
    private final BasicScenicData spot;

    SpotCheckedListener(ItinerarySpotAdapter adapter, BasicScenicData spot) {
        this.adapter = adapter;
        this.spot = spot;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            adapter.checkedSpots.put(spot.name(), spot);
        } else {
            adapter.checkedSpots.remove(spot.name());
        }
    }
}
