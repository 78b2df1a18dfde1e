/*
 * Creates and fills the "add" rows of the timeline lists. Two factories inflate different layouts
 * into the same AddHolder, which finds its label by R.id.text, so a holder from either factory can
 * go through bindAddHolder. bindAddHolder picks the label string from the AddType the adapter
 * passes in. The holder also gets the timeline view from TimelineViewHolder.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ItineraryDetailAdapter;

public class AddItemBinder {
    public static RecyclerView.ViewHolder createTripAddHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_add, parent, false);
        return new AddHolder(view);
    }

    public static RecyclerView.ViewHolder createItineraryAddHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_itinerary_add, parent, false);
        return new AddHolder(view);
    }

    /**
     * The holder must come from one of the factories above, or the cast fails with a
     * ClassCastException. The position argument is not read.
     */
    public static void bindAddHolder(RecyclerView.ViewHolder holder, int position,
                                     ItineraryDetailAdapter.AddType type) {
        AddHolder addHolder = (AddHolder) holder;
        Context context = addHolder.itemView.getContext();
        // Starts empty so an AddType without a case sets a blank label instead of leaving text
        // from a reused row.
        String text = "";
        switch (type) {
            case DAY:
                text = context.getString(R.string.timeline_add_day);
                break;
            case CITY:
                text = context.getString(R.string.timeline_add_city);
                break;
            case SCENIC:
                text = context.getString(R.string.timeline_add_scenic);
                break;
        }

        addHolder.text.setText(text);
    }

    /**
     * One holder type serves both the trip and itinerary layouts, so both layouts need a TextView
     * with id text.
     */
    static class AddHolder extends TimelineViewHolder {
        TextView text;

        public AddHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
