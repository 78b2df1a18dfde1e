package com.cyberia.selftravel.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.adapter.ImageGridAdapter;
import com.cyberia.selftravel.log.DisplayUtil;

/**
 * Taps in the edited comment's image grid. A badge removes its image; the last cell, while fewer
 * than 9 images are chosen, opens the camera/album menu; any other image opens the preview.
 */
class ImageItemClickListener implements ItemClickSupport.OnItemSubViewClickListener {
    final EditMyCommentActivity activity;
    private final ImageGridAdapter adapter;

    ImageItemClickListener(EditMyCommentActivity activity, ImageGridAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (v instanceof com.cyberia.selftravel.widget.BadgeView) {
            // The grid and selectedImages list the same images in the same order.
            if (position < activity.selectedImages.size()) {
                activity.selectedImages.remove(position);
                adapter.getImages().remove(position);
                adapter.notifyItemRemoved(position);
            }
        } else if (v instanceof ImageView) {
            if (activity.selectedImages.size() < 9 && position == adapter.getItemCount() - 1) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                DisplayUtil.hideSoftInput(activity.commentText, inputManager);
                activity.popupWindow.showAtLocation(activity.rootView, Gravity.BOTTOM, 0, 0);
            } else {
                Intent intent = new Intent(activity, PhotoPreviewActivity.class);
                intent.putParcelableArrayListExtra("extra_image_data", activity.selectedImages);
                intent.putExtra("extra_image_preview_start_index", position);
                activity.startActivity(intent);
            }
        }
    }
}
