/*
 * Universal Image Loader callback that puts the hint drawable into the holder's image as soon as a
 * load starts, so a recycled photo cell does not show its previous picture while the new one
 * loads.
 */
package com.cyberia.selftravel.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyberia.selftravel.R;

class PhotoLoadingListener extends SimpleImageLoadingListener {

    final PhotoPickerAdapter adapter;
    private final PhotoPickerAdapter.PhotoPickerViewHolder holder;

    PhotoLoadingListener(PhotoPickerAdapter adapter, PhotoPickerAdapter.PhotoPickerViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.image.setImageResource(R.drawable.bg_image_hint);
        super.onLoadingStarted(imageUri, view);
    }
}
