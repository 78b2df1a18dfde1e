/*
 * Shows scenic spots as cells with a name and a network image, loaded through Volley's
 * NetworkImageView and the app's shared image loader. The list is held by reference, and a null
 * list counts as empty; setScenics replaces it and redraws everything. Each bound row carries its
 * Scenic as the item view's tag, which ScenicClickListener reads back to learn which scenic was
 * tapped.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.Scenic;

import java.util.List;

/**
 * Adapter for arranging scenic items.
 */
public class ScenicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null until set; getItemCount then reports zero rows, so bindScenic is never reached.
     */
    private List<Scenic> scenics;

    public ScenicAdapter() {
    }

    public ScenicAdapter(List<Scenic> scenics) {
        this();
        this.scenics = scenics;
    }

    public void setScenics(List<Scenic> scenics) {
        this.scenics = scenics;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateHolder(parent, viewType);
    }

    public ScenicViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_search_scenic, parent, false);
        return new ScenicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindScenic((ScenicViewHolder) holder, position);
    }

    public void bindScenic(ScenicViewHolder viewHolder, int position) {

        Scenic scenic = scenics.get(position);
        viewHolder.itemView.setTag(scenic);

        viewHolder.nameView.setText(scenic.name);

        // Only rows with an image URL start a network load. Rows without one clear the image view
        // and drop any load still pending for it.
        if (scenic.imageUrl != null) {
            // The loading and error states use the same hint drawable, so a failed load looks the
            // same as one still in progress.
            viewHolder.imageView.setErrorImageResId(R.drawable.bg_image_hint);
            viewHolder.imageView.setDefaultImageResId(R.drawable.bg_image_hint);
            viewHolder.imageView.setImageUrl(scenic.imageUrl, RequestManager.getInstance().getImageLoader());

        } else {
            viewHolder.imageView.setImageUrl(null, RequestManager.getInstance().getImageLoader());
        }
    }

    @Override
    public int getItemCount() {
        return scenics == null ? 0 : scenics.size();
    }

    /**
     * The holder looks up its views once, so binding does not search the view tree again.
     */
    static class ScenicViewHolder extends RecyclerView.ViewHolder {
        public ScenicViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.scenic_name);
            imageView = (NetworkImageView) itemView.findViewById(R.id.scenic_image);
        }

        private TextView nameView;
        private NetworkImageView imageView;
    }
}
