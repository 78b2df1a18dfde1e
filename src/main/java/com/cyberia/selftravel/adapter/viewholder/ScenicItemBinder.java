/*
 * Creates itinerary scenic rows from item_itinerary_scenic and writes the ItineraryScenic name
 * into the row's single text view, found by R.id.text. The holder also keeps the timeline view
 * from TimelineViewHolder.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.ItineraryScenic;

public class ScenicItemBinder {
    public static RecyclerView.ViewHolder createScenicHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_itinerary_scenic, parent, false);
        return new ScenicHolder(view);
    }

    /**
     * The holder must come from createScenicHolder and scenic must be non-null. The position
     * argument is not read.
     */
    public static void bindScenicHolder(RecyclerView.ViewHolder holder, int position,
                                        ItineraryScenic scenic) {
        ScenicHolder scenicHolder = (ScenicHolder) holder;
        scenicHolder.text.setText(scenic.scenicName);
    }

    static class ScenicHolder extends TimelineViewHolder {
        TextView text;

        public ScenicHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
