/*
 * Opens a photo preview when an image in a comment's image list is tapped. It records an analytics
 * event, converts the list's tagged text-image entries into Image objects holding large and small
 * image URIs, and starts PhotoPreviewActivity with that list and a start index. Entries without an
 * image are left out of the preview.
 */
package com.cyberia.selftravel.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.activity.PhotoPreviewActivity;
import com.cyberia.selftravel.model.CompoundImage;
import com.cyberia.selftravel.model.Image;

import java.util.ArrayList;
import java.util.List;

class PhotoPreviewClickListener implements ItemClickSupport.OnItemClickListener {

    /**
     * Supplies the context used for both the analytics event and starting the preview activity.
     */
    final ScenicCommentAdapter owner;

    PhotoPreviewClickListener(ScenicCommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {

        com.umeng.analytics.MobclickAgent.onEvent(owner.context, "v1_index_scenic_comment_image");

        // The clicked list's tag holds the comment images shown in it
        @SuppressWarnings("unchecked")
        List<CompoundImage.TextImage> tl = (List<CompoundImage.TextImage>) parent.getTag();

        ArrayList<Image> imageList = new ArrayList<Image>();
        int startIndex = 0;
        int index = 0;

        for (CompoundImage.TextImage textImage : tl) {
            if (textImage != null && textImage.image != null) {
                // Only usable entries before the tapped position are counted. For example, with
                // entries [A, null, B] and a tap at position 2, startIndex becomes 1, which is B's
                // index in imageList.
                if (index < position) {
                    startIndex++;
                }
                Image image = new Image();
                image.imagePath = Uri.parse(textImage.image.largeImage);
                image.thumbnailPath = Uri.parse(textImage.image.smallImage);
                imageList.add(image);
            }
            index++;
        }

        Intent it = new Intent(owner.context, PhotoPreviewActivity.class);
        it.putExtra("extra_image_data", imageList);
        // The preview starts at the tapped item's position among the previewed images.
        it.putExtra("extra_image_preview_start_index", startIndex);

        owner.context.startActivity(it);

    }
}
