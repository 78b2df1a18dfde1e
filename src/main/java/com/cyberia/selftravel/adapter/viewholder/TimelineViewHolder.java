/*
 * Base holder for timeline rows. It looks up the view with id timeline once, at construction, so
 * adapters can reach it on any subclass holder.
 */
package com.cyberia.selftravel.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.Timeline;

public class TimelineViewHolder extends RecyclerView.ViewHolder {
    public Timeline timeline;

    public TimelineViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout has no such id, and then this field
        // is null.
        this.timeline = (Timeline) itemView.findViewById(R.id.timeline);
    }
}
