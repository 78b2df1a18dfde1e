/*
 * Keeps a growing list of PhotoItem and shows each one as a grid cell, loading the file through
 * the shared universal image loader. pickLimit is fixed at construction, and each new cell uses it
 * once to decide whether its check mark shows. Checked state lives on each PhotoItem, so getPicked
 * reads it back from the list rather than from the views.
 */
package com.cyberia.selftravel.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.ImageLoaderManager;
import com.cyberia.selftravel.model.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's photos in a grid, each with a check mark. The check marks show only when more than
 * one photo may be picked. Each cell's tag is its PickItemViewHolder.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PickItemViewHolder> {
    private final int pickLimit;
    private final List<PhotoItem> photos = new ArrayList<PhotoItem>();
    private final ImageLoader imageLoader;

    public PhotoAdapter(int pickLimit) {
        this.pickLimit = pickLimit;
        imageLoader = ImageLoaderManager.getInstance().getImageLoader();
    }

    /**
     * Adds photos after those shown; the caller refreshes the grid.
     */
    public void appendDataSet(List<PhotoItem> data) {
        // A null batch is ignored, and the list stays as it was.
        if (data != null) {
            photos.addAll(data);
        }
    }

    /**
     * The checked photos, in grid order.
     */
    public List<PhotoItem> getPicked() {
        List<PhotoItem> picked = new ArrayList<PhotoItem>();
        for (PhotoItem photo : photos) {
            if (photo.isChecked()) {
                picked.add(photo);
            }
        }
        return picked;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PickItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_picker_item, parent, false);
        PickItemViewHolder holder = new PickItemViewHolder(view);
        // This is set only when the cell is created; with a pickLimit of 1 or less every cell
        // hides its mark, and pickLimit cannot change later.
        holder.selector.setVisibility(pickLimit > 1 ? View.VISIBLE : View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(PickItemViewHolder holder, int position) {
        PhotoItem photo = photos.get(position);
        holder.item = photo;
        // Tagging the holder lets a click handler reach the bound photo through getItem.
        holder.itemView.setTag(holder);
        // The placeholder goes in before the asynchronous load, so a reused cell does not show its
        // previous photo while the new one arrives.
        holder.image.setImageResource(R.drawable.bg_image_hint);
        imageLoader.displayImage(Uri.fromFile(new File(photo.path)).toString(), holder.image);
        holder.selector.setSelected(photo.isChecked());
    }

    public static class PickItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView selector;
        PhotoItem item;

        PickItemViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_image);
            selector = (ImageView) itemView.findViewById(R.id.image_selector);
        }

        public PhotoItem getItem() {
            return item;
        }
    }
}
