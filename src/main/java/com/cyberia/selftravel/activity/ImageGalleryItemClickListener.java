/*
 * Turns a tap in the image gallery into a full-screen preview. It rebuilds a list of Image objects
 * from the adapter's items, skipping entries that have no image, then starts the preview activity
 * with that list and the index to open at.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.model.CompoundImage;
import com.cyberia.selftravel.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表点击，跳到大图浏览界面
 */
class ImageGalleryItemClickListener implements ItemClickSupport.OnItemClickListener {
    ImageGalleryItemClickListener(ImageGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        List<CompoundImage.TextImage> imageItems = activity.adapter.getDataItems();
        ArrayList<Image> imageArrayList = new ArrayList<>();
        // adapterIndex follows the adapter position of every item, skipped ones included, while
        // startIndex counts only the images that were added to the list.
        int adapterIndex = -1;
        int startIndex = 0;
        for (CompoundImage.TextImage textImage : imageItems) {
            adapterIndex++;
            if (textImage == null || textImage.image == null) {
                continue;
            }
            Image image = new Image();
            image.infoTime = textImage.createTime;
            image.imagePath = Uri.parse(textImage.image.largeImage);
            image.thumbnailPath = Uri.parse(textImage.image.smallImage);
            imageArrayList.add(image);
            // Each image at or before the tapped position moves startIndex to its own slot, so the
            // last such image wins. For items [A, null, B, C] and a tap at position 2, A sets 0,
            // the null entry is skipped and B sets 1, giving 1. Tapping the null entry at position
            // 1 would open A at 0.
            if (adapterIndex <= position) {
                startIndex = imageArrayList.size() - 1;
            }
        }

        Intent intent = new Intent(activity.getApplicationContext(), PhotoPreviewActivity.class);
        intent.putExtra("extra_image_data", imageArrayList);
        // The start index is the clicked item's position within the preview list.
        intent.putExtra("extra_image_preview_start_index", startIndex);
        activity.startActivity(intent);
    }

    final ImageGalleryActivity activity;
}
