/*
 * Handles taps inside the attachment grid of CommentEditActivity. A tap on a BadgeView removes
 * that image, and a tap on an image cell opens the photo preview at that index. A tap on the
 * trailing add cell instead hides the keyboard and shows the photo popup.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.adapter.ImageGridAdapter;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.widget.BadgeView;

class AttachmentClickListener implements ItemClickSupport.OnItemSubViewClickListener {
    private final ImageGridAdapter adapter;
    final CommentEditActivity activity;

    AttachmentClickListener(CommentEditActivity activity2, ImageGridAdapter imageGridAdapter) {
        this.activity = activity2;
        this.adapter = imageGridAdapter;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (v instanceof BadgeView) {
            // The size check ignores a position that is past the end of the adapter's list, so a
            // stale tap removes nothing.
            if (this.adapter.getImages() != null && this.adapter.getImages().size() > position) {
                this.adapter.getImages().remove(position);
                // The adapter list and the activity list are removed at the same index, so the two
                // keep matching positions for later taps and for the preview.
                this.activity.images.remove(position);
                this.adapter.notifyItemRemoved(position);
            }
        } else if (!(v instanceof ImageView)) {
        } else {
            // The last cell is the "add photo" button while fewer than 9 images are attached
            if (this.activity.images.size() >= 9 || position != this.adapter.getItemCount() - 1) {
                // The preview receives the whole activity image list and starts at the tapped
                // index.
                Intent intent = new Intent(this.activity.activity, PhotoPreviewActivity.class);
                intent.putParcelableArrayListExtra("extra_image_data", this.activity.images);
                intent.putExtra("extra_image_preview_start_index", position);
                this.activity.startActivity(intent);
                return;
            }
            DisplayUtil.hideSoftInput(this.activity.contentEdit, this.activity.inputManager);
            // 80 is Gravity.BOTTOM, so the popup is anchored to the bottom of the root view.
            this.activity.photoPopup.showAtLocation(this.activity.rootView, 80, 0, 0);
        }
    }
}
