/*
 * Creates and fills the header row of the trip detail list: the cover image, author avatar and
 * name, creation date, day count and title of a TripDetail. The cover goes through a
 * NetworkImageView. The avatar is a plain ImageView fed by an ImageLoader request whose listener
 * sets the hint drawable while loading and on error. The creation time is turned into a Time by
 * DateUtils and printed with the DATE_FORMAT pattern.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.model.TripDetail;

public class TripDetailBinder {
    /**
     * Pattern passed to DateUtils.format for the header's creation date.
     */
    private static final String DATE_FORMAT = "yyyy. MM. dd";

    public static RecyclerView.ViewHolder createTripDetailHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_trip_detail, parent, false);
        return new TripDetailHolder(view);
    }

    /**
     * The holder must come from createTripDetailHolder, and detail must be non-null. The position
     * argument is not read.
     */
    public static void bindTripDetailHolder(RecyclerView.ViewHolder holder, int position,
                                            TripDetail detail) {
        TripDetailHolder detailHolder = (TripDetailHolder) holder;
        // With no cover URL the image calls are skipped and the view is left as it was.
        if (!TextUtils.isEmpty(detail.coverImage)) {
            // placeholder images while loading and on failure
            detailHolder.coverImage.setDefaultImageResId(R.drawable.bg_banner_hint);
            detailHolder.coverImage.setErrorImageResId(R.drawable.bg_banner_hint);
            detailHolder.coverImage.setImageUrl(detail.coverImage, RequestManager.getInstance().getImageLoader());
        }

        // The avatar view is a plain ImageView, so it is filled through ImageLoader.get with a
        // listener from getImageListener. That listener shows the hint drawable until the bitmap
        // arrives and also on error.
        if (detail.author != null && !TextUtils.isEmpty(detail.author.avatarUrl)) {
            RequestManager.getInstance().getImageLoader().get(detail.author.avatarUrl,
                    com.android.volley.toolbox.ImageLoader.getImageListener(detailHolder.authorAvatar, R.drawable.bg_banner_hint, R.drawable.bg_banner_hint));
        }

        // The name is set only when an author exists; otherwise the text view keeps its current
        // text.
        if (detail.author != null) {
            detailHolder.authorName.setText(detail.author.name);
        }
        Time time = DateUtils.toTime(detail.createTime);
        detailHolder.date.setText(DateUtils.format(time, DATE_FORMAT));
        // The day count is the size of detail.days, passed into the trip_format_date_count format
        // string, so days must be non-null. For example, a list of 4 days passes 4.
        detailHolder.daysNum.setText(detailHolder.itemView.getContext().getString(R.string.trip_format_date_count, detail.days.size()));

        detailHolder.title.setText(detail.title);
    }

    /**
     * Extends TimelineViewHolder, so the header also exposes the timeline view when its layout has
     * one.
     */
    static class TripDetailHolder extends TimelineViewHolder {
        NetworkImageView coverImage;
        ImageView authorAvatar;
        TextView title;
        TextView authorName;
        TextView date;
        TextView daysNum;

        public TripDetailHolder(View itemView) {
            super(itemView);
            coverImage = (NetworkImageView) itemView.findViewById(R.id.cover_image);
            authorAvatar = (ImageView) itemView.findViewById(R.id.author_avatar);
            title = (TextView) itemView.findViewById(R.id.title);
            authorName = (TextView) itemView.findViewById(R.id.author_name);
            date = (TextView) itemView.findViewById(R.id.date);
            daysNum = (TextView) itemView.findViewById(R.id.days_num);
        }
    }
}
