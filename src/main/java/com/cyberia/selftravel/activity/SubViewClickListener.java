package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.adapter.ImageGridAdapter;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.widget.BadgeView;

/**
 * Taps in the capsule's image grid. A badge removes its image; the last cell, while fewer than
 * MAX_IMAGE_COUNT images are chosen, opens the camera/album menu; any other image opens the preview.
 */
class SubViewClickListener implements ItemClickSupport.OnItemSubViewClickListener {
    final BuryCapsuleActivity activity;
    private final ImageGridAdapter adapter;

    SubViewClickListener(BuryCapsuleActivity activity, ImageGridAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (v instanceof BadgeView) {
            // The grid and selectedImages list the same images in the same order.
            if (position < activity.selectedImages.size()) {
                Image removed = activity.selectedImages.remove(position);
                activity.imagesToUpload.remove(removed);
                adapter.getImages().remove(position);
                adapter.notifyItemRemoved(position);
            }
        } else if (v instanceof ImageView) {
            if (activity.selectedImages.size() < BuryCapsuleActivity.MAX_IMAGE_COUNT
                    && position == adapter.getItemCount() - 1) {
                activity.selectedImageMenuPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } else {
                Intent intent = new Intent(activity, PhotoPreviewActivity.class);
                intent.putParcelableArrayListExtra("extra_image_data", activity.selectedImages);
                intent.putExtra("extra_image_preview_start_index", position);
                activity.startActivity(intent);
            }
        }
    }
}
