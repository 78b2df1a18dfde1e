/*
 * Backs an image-picking grid whose last cell starts out as a placeholder, marked by
 * PLACEHOLDER_ID and drawn as an empty add-image cell. insertImage puts new images just before the
 * last item while the list is below maxCount, and replaces the last item once it has reached
 * maxCount. Each cell is a square RatioImageView in a padded FrameLayout, with a BadgeView that is
 * shown on real images and hidden on the placeholder. Images with a bitmap are drawn directly;
 * others are loaded from imagePath through the shared image loader.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.ImageLoaderManager;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.widget.BadgeView;
import com.cyberia.selftravel.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private List<Image> images;
    /**
     * Cap on total items including the placeholder, e.g. 8 allows 7 images plus the add cell, or 8
     * images once the placeholder has been pushed out.
     */
    private int maxCount = 8;

    /**
     * Marks the add-image cell; bindImage compares each item's id to it to decide how to draw the
     * cell.
     */
    private static final String PLACEHOLDER_ID = "dummy_id";

    public ImageGridAdapter() {
        images = new ArrayList<>();

        Image placeHolder = new Image();
        placeHolder.imageId = PLACEHOLDER_ID;
        images.add(placeHolder);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void addImage(Image image) {
        insertImage(image);
        notifyDataSetChanged();
    }

    /**
     * All images are inserted first and observers are notified once at the end.
     */
    public void addImages(List<Image> srcImages) {

        for (Image src : srcImages) {
            insertImage(src);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces every image; the placeholder comes back at the end.
     */
    public void setImages(List<Image> srcImages) {
        images.clear();
        Image placeHolder = new Image();
        placeHolder.imageId = PLACEHOLDER_ID;
        images.add(placeHolder);
        // Goes through insertImage, so maxCount still caps the rebuilt list.
        addImages(srcImages);
    }

    private void insertImage(Image image) {

        // At the cap, the last item is dropped and the new image appended. Trace with maxCount 3:
        // [P] → [A,P] → [A,B,P] → [A,B,C], and one more insert gives [A,B,D].
        if (images.size() == maxCount) {
            images.remove(images.size() - 1);
            images.add(image);
        } else {
            // Below the cap, the image goes in front of the last item, which keeps the placeholder
            // at the end.
            images.add(images.size() - 1, image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createImageHolder(parent, viewType);
    }


    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        RatioImageView imageView = new RatioImageView(parent.getContext());

        // One-pixel padding leaves a thin gap between neighbouring cells.
        frameLayout.setPadding(1, 1, 1, 1);

        // A ratio of 1 keeps every cell square.
        imageView.setRatio(1f);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This background shows through whenever no drawable is set, which is how the placeholder
        // cell appears.
        imageView.setBackgroundResource(R.drawable.comment_edit_add_selecter);
        frameLayout.addView(imageView);

        BadgeView badgeView = new BadgeView(parent.getContext(), imageView);
        badgeView.setBackgroundResource(R.drawable.ic_image_delete_selecter);

        ImageViewHolder imageViewHolder
                = new ImageViewHolder(frameLayout, imageView, badgeView);
        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    public void bindImage(ImageViewHolder imageViewHolder, int position) {

        Image image = images.get(position);
        if (PLACEHOLDER_ID.equals(image.imageId)) {
            // Cancels any load still pending for this recycled ImageView, so a late image cannot
            // land on the add cell.
            ImageLoaderManager.getInstance().getImageLoader().cancelDisplayTask(imageViewHolder.imageView);
            imageViewHolder.imageView.setImageDrawable(null);
            imageViewHolder.badgeView.hide();
        } else {

            if (image.bitmap != null) {
                imageViewHolder.itemView.setTag(image);
                imageViewHolder.imageView.setImageBitmap(image.bitmap);
                imageViewHolder.badgeView.show();
            } else if (image.imagePath != null) {
                String imagePath = image.imagePath.toString();
                ImageLoaderManager.getInstance().getImageLoader().displayImage(imagePath, imageViewHolder.imageView);
                imageViewHolder.badgeView.show();
            }

        }
        attachClickListener(imageViewHolder, imageViewHolder.imageView, position);
        attachClickListener(imageViewHolder, imageViewHolder.badgeView, position);

    }

    /**
     * Makes the view clickable, so ItemClickSupport reports its taps to the sub-view listener.
     */
    private void attachClickListener(RecyclerView.ViewHolder holder, View view, int position) {
        view.setClickable(true);
    }

    /**
     * Returns the live list, including the placeholder while it is present, so callers must skip
     * PLACEHOLDER_ID items.
     */
    public List<Image> getImages() {
        return images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        BadgeView badgeView;

        public ImageViewHolder(View itemView, View iv, BadgeView badgeView) {

            super(itemView);
            this.imageView = (ImageView) iv;
            this.badgeView = badgeView;
        }

    }
}
