/*
 * Creates and fills city rows for the trip and itinerary timelines. Three factories inflate
 * different layouts (trip, local trip, itinerary) into one CityHolder that finds its label by
 * R.id.text, so a holder from any of them can be bound by either bind method. bindTripCityHolder
 * reads a Location and falls back to the add-city prompt when the city is empty.
 * bindItineraryCityHolder writes the ItineraryDay city as it is.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.ItineraryDay;
import com.cyberia.selftravel.model.Location;

public class CityItemBinder {
    public static RecyclerView.ViewHolder createTripCityHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_city, parent, false);
        return new CityHolder(view);
    }

    public static RecyclerView.ViewHolder createLocalTripCityHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_trip_city, parent, false);
        return new CityHolder(view);
    }

    /**
     * location must be non-null. A null or empty city shows the timeline_add_city string instead,
     * so the row doubles as a prompt to add a city.
     */
    public static void bindTripCityHolder(RecyclerView.ViewHolder holder, int position,
                                          Location location) {
        CityHolder cityHolder = (CityHolder) holder;
        if (TextUtils.isEmpty(location.city)) {
            cityHolder.text.setText(R.string.timeline_add_city);
        } else {
            cityHolder.text.setText(location.city);
        }
    }

    public static RecyclerView.ViewHolder createItineraryCityHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_itinerary_city, parent, false);
        return new CityHolder(view);
    }

    /**
     * Unlike the trip binder this has no fallback: a null or empty city gives a blank label. day
     * must be non-null.
     */
    public static void bindItineraryCityHolder(RecyclerView.ViewHolder holder, int position,
                                          ItineraryDay day) {
        CityHolder cityHolder = (CityHolder) holder;
        cityHolder.text.setText(day.city);
    }

    /**
     * Shared by all three layouts, so each layout needs a TextView with id text.
     */
    static class CityHolder extends TimelineViewHolder {
        TextView text;

        public CityHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
