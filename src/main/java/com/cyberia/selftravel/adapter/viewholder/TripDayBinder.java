/*
 * Creates and fills the per-day rows of a trip from item_trip_day: a cover image sized by
 * RatioImageView, the day's text and the city name. Each part is shown only when its data is
 * present and set to GONE otherwise. Because each part is written on every bind of a non-null day,
 * a recycled row carries nothing over from the day it showed before. Images load through the
 * shared Volley ImageLoader held by RequestManager.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.TripDay;
import com.cyberia.selftravel.widget.RatioImageView;

public class TripDayBinder {

    public static RecyclerView.ViewHolder createTripDayHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trip_day, parent, false);
        return new TripDayHolder(view);
    }

    /**
     * A null day leaves the row as it was. The holder must come from createTripDayHolder. The
     * position argument is not read.
     */
    public static void bindTripDayHolder(RecyclerView.ViewHolder holder,
                                         int position,
                                         TripDay day) {
        TripDayHolder dayHolder = (TripDayHolder) holder;

        if (day != null) {
            // The image loads only when a large image URL is present. Otherwise the cover is
            // set to GONE so a reused row shows no image from another day.
            if (day.image != null && !TextUtils.isEmpty(day.image.largeImage)) {
                dayHolder.coverImage.setVisibility(View.VISIBLE);
                // The view's ratio comes from getLargeRadio() on the day's image and is set before
                // the URL on each bind that has an image.
                dayHolder.coverImage.setRatio(day.image.getLargeRadio());
                // placeholder images while loading and on failure
                dayHolder.coverImage.setDefaultImageResId(R.drawable.bg_image_hint).setErrorImageResId(R.drawable.bg_image_hint);
                dayHolder.coverImage.setImageUrl(day.image.largeImage, RequestManager.getInstance().getImageLoader());
            } else {
                dayHolder.coverImage.setVisibility(View.GONE);
            }

            // Null or empty content hides the text view instead of leaving it blank, so it takes
            // no space in the row.
            if (!TextUtils.isEmpty(day.content)) {
                dayHolder.content.setVisibility(View.VISIBLE);
                dayHolder.content.setText(day.content);
            } else {
                dayHolder.content.setVisibility(View.GONE);
            }

            // The city is read through the day's location, which may be null. A null location or
            // an empty city hides the label.
            if (day.location != null && !TextUtils.isEmpty(day.location.city)) {
                dayHolder.scenicName.setVisibility(View.VISIBLE);
                dayHolder.scenicName.setText(day.location.city);
            } else {
                dayHolder.scenicName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds its three views once per inflated row, so binding does no view lookups.
     */
    static class TripDayHolder extends RecyclerView.ViewHolder {
        RatioImageView coverImage;
        TextView scenicName;
        TextView content;

        public TripDayHolder(View itemView) {
            super(itemView);
            coverImage = (RatioImageView) itemView.findViewById(R.id.cover_image);
            scenicName = (TextView) itemView.findViewById(R.id.scenic_name);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
