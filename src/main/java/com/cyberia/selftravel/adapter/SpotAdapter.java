/*
 * Lists scenic spots by name, one item_spot row per ScenicSpot. The list is held by reference and
 * may be null, in which case nothing is shown; setSpots swaps it and redraws every row. Each bound
 * row carries its ScenicSpot as the item view's tag.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.ScenicSpot;

import java.util.List;

public class SpotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ScenicSpot> spots;

    public SpotAdapter() {
    }

    /**
     * Stores the list without notifying observers; only setSpots triggers a redraw.
     */
    public SpotAdapter(List<ScenicSpot> spots) {
        this.spots = spots;
    }

    public void setSpots(List<ScenicSpot> spots) {
        this.spots = spots;

        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createSpotHolder(parent, viewType);
    }

    public SpotViewHolder createSpotHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_spot, parent, false);
        SpotViewHolder vh = new SpotViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSpot((SpotViewHolder) holder, position);
    }

    public void bindSpot(SpotViewHolder spotViewHolder, int position) {

        ScenicSpot spot = spots.get(position);
        spotViewHolder.itemView.setTag(spot);
        spotViewHolder.nameView.setText(spot.name);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindSpot is never asked for a position in it.
        return spots == null ? 0 : spots.size();
    }

    public static class SpotViewHolder extends RecyclerView.ViewHolder {

        public SpotViewHolder(View itemView) {

            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_text);
        }

        TextView nameView;
    }
}
