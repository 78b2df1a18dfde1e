/*
 * Builds the date header rows of the trip detail list from item_trip_category_date and writes a
 * TripDetailAdapter.DateHeader into their date and day text views.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.TripDetailAdapter;

public class CategoryDateBinder {
    public static RecyclerView.ViewHolder createCategoryDateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_category_date, parent, false);
        return new CategoryDateHolder(view);
    }

    /**
     * A null header leaves the row untouched, so a recycled holder keeps whatever it showed
     * before. The day value is appended to "DAY" with no space between them, so a header with day
     * 3 shows "DAY3". The position argument is not read.
     */
    public static void bindCategoryDateHolder(RecyclerView.ViewHolder holder, int position,
                                              TripDetailAdapter.DateHeader header) {
        if (header != null) {
            CategoryDateHolder dateHolder = (CategoryDateHolder) holder;
            dateHolder.date.setText(header.date);
            dateHolder.day.setText("DAY" + header.day);
        }
    }

    static class CategoryDateHolder extends RecyclerView.ViewHolder {
        TextView day;
        TextView date;

        public CategoryDateHolder(View itemView) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.day);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }
}
