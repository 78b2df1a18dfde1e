/*
 * Creates itinerary date rows from item_itinerary_date and writes an ItineraryDay's plan date and
 * day into their two text views. The holder also carries the timeline view from
 * TimelineViewHolder.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.ItineraryDay;

public class DateItemBinder {
    public static RecyclerView.ViewHolder createDateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_itinerary_date, parent, false);
        return new DateHolder(view);
    }

    /**
     * day must be non-null, and the holder must come from createDateHolder or the cast fails. The
     * position argument is not read.
     */
    public static void bindDateHolder(RecyclerView.ViewHolder holder, int position,
                                      ItineraryDay day) {
        DateHolder dateHolder = (DateHolder) holder;
        dateHolder.date.setText(day.planDate);
        dateHolder.day.setText(day.day);
    }

    static class DateHolder extends TimelineViewHolder {
        TextView date;
        TextView day;

        public DateHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            day = (TextView) itemView.findViewById(R.id.day);
        }
    }
}
