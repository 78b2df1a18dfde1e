/*
 * Shows trips under one header row through BaseHeaderAdapter, which creates and binds the header
 * and the items separately. Each trip row shows its cover image, title and creation time, plus a
 * status label that appears only for unpublished trips. Edit mode can be switched on only for
 * adapters built as editable. The flag is exposed by isEditMode, and every change to it redraws
 * all rows.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.kuloud.android.widget.recyclerview.BaseHeaderAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.model.Trip;

public class TripAdapter extends BaseHeaderAdapter<Object, Trip> {

    /**
     * Fixed at construction; when it is false, setEditMode always stores false.
     */
    private final boolean editable;
    private boolean editMode;

    public TripAdapter() {
        this(false);
    }

    /**
     * Only an editable list can enter edit mode.
     */
    public TripAdapter(boolean editable) {
        this.editable = editable;
    }

    public void setEditMode(boolean editMode) {
        // E.g. a non-editable adapter asked to enter edit mode stores false, while an editable one
        // stores the value requested.
        this.editMode = editable && editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_header_trip_list, parent, false);
        HeaderViewHolder vh = new HeaderViewHolder(v);
        return vh;
    }

    /**
     * The header holder looks up no views, so there is nothing to bind.
     */
    @Override
    public void onBinderHeaderViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trip_list, parent, false);
        TripViewHolder vh = new TripViewHolder(v);
        return vh;
    }

    /**
     * Pattern for the creation time: unpadded month and day, then hour and minutes, e.g. "3-7
     * 14:05".
     */
    private final String dateFormat = "M-d kk:mm";
    @Override
    public void onBinderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        TripViewHolder viewHolder = (TripViewHolder) holder;
        Trip trip = mDataItems.get(position);

        // A null entry binds nothing and leaves the row untagged by this call.
        if (trip == null) {
            return;
        }

        holder.itemView.setTag(trip);

        if (!TextUtils.isEmpty(trip.coverImage)) {
            // The loading and error states share one hint drawable.
            viewHolder.coverView.setDefaultImageResId(R.drawable.bg_image_hint);
            viewHolder.coverView.setErrorImageResId(R.drawable.bg_image_hint);
            viewHolder.coverView.setImageUrl(trip.coverImage, RequestManager.getInstance().getImageLoader());
        } else {
            // A null URL clears the cover and drops any load still pending for this recycled view.
            viewHolder.coverView.setImageUrl(null, RequestManager.getInstance().getImageLoader());
        }

        viewHolder.titleView.setText(trip.title);
        String time = DateUtils.format(DateUtils.toDate(trip.createTime), dateFormat);
        viewHolder.timeView.setText(time);

        // Only UNPUBLISH shows the label; UPDATED, IDLE and any other status hide it, so
        // visibility is set again on every bind.
        switch (trip.status) {

            case UNPUBLISH:
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(R.string.trip_not_publish);
                break;
            case UPDATED:
            case IDLE:
            default:
                viewHolder.statusView.setVisibility(View.GONE);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class TripViewHolder extends RecyclerView.ViewHolder {

        NetworkImageView coverView;
        TextView statusView;
        TextView titleView;
        TextView timeView;

        public TripViewHolder(View itemView) {
            super(itemView);

            coverView = (NetworkImageView) itemView.findViewById(R.id.image);
            statusView = (TextView) itemView.findViewById(R.id.status);
            titleView = (TextView) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time);
        }

    }
}
