/*
 * Builds one banner page for a Trip and reuses a passed-in view through the TripBannerHolder in
 * its tag. A null trip shows only the hint drawable. Otherwise the trip cover loads through the
 * shared Volley ImageLoader with the hint as placeholder, the title is set, and a
 * TripBannerClickListener reports the trip to the pager's listener on a tap.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.BannerPagerAdapter;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.Trip;

public class TripBanner {

    public static View getView(Context context, Trip trip,
                               View convertView, ViewGroup parent,
                               BannerPagerAdapter.OnItemSelectListener<Trip> listener) {
        TripBannerHolder holder;
        // Views are matched to holders only through the tag set here, so a convertView from any
        // other source fails the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_banner_discovery, parent, false);
            holder = new TripBannerHolder();
            holder.image = (NetworkImageView) convertView.findViewById(R.id.discovery_banner_image);
            holder.title = (TextView) convertView.findViewById(R.id.discovery_banner_title);
            convertView.setTag(holder);
        } else {
            holder = (TripBannerHolder) convertView.getTag();
        }
        // With a null trip only the image changes; the title text and click listener stay as they
        // were set on the view.
        if (trip == null) {
            holder.image.setImageResource(R.drawable.bg_banner_hint);
        } else {
            // placeholder images while loading and on failure
            holder.image.setDefaultImageResId(R.drawable.bg_banner_hint);
            holder.image.setErrorImageResId(R.drawable.bg_banner_hint);
            holder.image.setImageUrl(trip.coverImage, RequestManager.getInstance().getImageLoader());

            holder.title.setText(trip.title);

            // Replaced on every bind so a reused page reports the trip it now shows.
            holder.image.setOnClickListener(new TripBannerClickListener(listener, trip));
        }
        return convertView;
    }

    static private class TripBannerHolder {
        NetworkImageView image;
        TextView title;
    }
}
