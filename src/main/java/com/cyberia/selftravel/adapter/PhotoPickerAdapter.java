/*
 * Shows the images of an ImageFolder in a three-column grid of squares and lets the user mark
 * them. Selection lives on each Image's isSelected flag, so getSelectedImages rebuilds the chosen
 * list by scanning the folder. toggleSelection enforces selectionLimit: at a limit of 1 it
 * replaces the single choice, and at a larger limit it refuses with a toast once the limit is
 * reached. setFolderAndSelection removes images picked earlier, matched by path, from the folder
 * itself. The row count comes from folder.count, so the list and the count must stay in step.
 */
package com.cyberia.selftravel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.ImageLoaderManager;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.model.Image;
import com.cyberia.selftravel.model.ImageFolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.PhotoPickerViewHolder> {

    private ImageFolder imageFolder;
    /**
     * Maximum number of marked images; above 1 the selector overlay is shown, and at 1 it stays
     * hidden and a new tap replaces the current choice.
     */
    private int selectionLimit;
    private ImageLoader imageLoader;
    /**
     * Earlier picks, used only to filter the folder; null means nothing is filtered.
     */
    private List<Image> selectedImages;

    public PhotoPickerAdapter(int limit) {
        this.selectionLimit = limit;
        imageLoader = ImageLoaderManager.getInstance().getImageLoader();
    }

    public PhotoPickerAdapter(int limit, ImageFolder folder) {
        this(limit);
        imageFolder = folder;
    }

    public void setFolderAndSelection(ImageFolder folder, ArrayList<Image> selectedImages) {
        imageFolder = folder;
        this.selectedImages = selectedImages;
        if (folder.imageList != null) {
            // drop images whose path matches one of the already selected images
            for (Iterator<Image> iterator = folder.imageList.iterator(); iterator.hasNext();) {
                Image image = iterator.next();
                if (isAlreadySelected(image)) {
                    iterator.remove();
                    // getItemCount reads count rather than the list size, so each removal lowers
                    // it by one to keep the two equal.
                    folder.count--;
                }
            }
            notifyDataSetChanged();
        }
    }

    public ArrayList<Image> getSelectedImages() {
        ArrayList<Image> list = new ArrayList<Image>();
        for (int i = 0; i < imageFolder.imageList.size(); i++) {
            if (imageFolder.imageList.get(i).isSelected) {
                list.add(imageFolder.imageList.get(i));
            }
        }
        return list;
    }

    private boolean isAlreadySelected(Image image) {
        if (selectedImages != null) {
            for (Image selected : selectedImages) {
                // Matches on imagePath equality, not on object identity.
                if (image.imagePath.equals(selected.imagePath)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public PhotoPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_picker_item, parent, false);
        PhotoPickerViewHolder viewHolder = new PhotoPickerViewHolder(v);
        // Decided once per holder from the limit, which the adapter never changes after
        // construction.
        viewHolder.selector.setVisibility(selectionLimit > 1 ? View.VISIBLE : View.GONE);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PhotoPickerViewHolder holder, int position) {
        Image image = imageFolder.imageList.get(position);
        holder.itemView.setTag(image);
        imageLoader.displayImage(image.imagePath.toString(), holder.image, new PhotoLoadingListener(this, holder));
        if (selectionLimit > 1) {
            holder.selector.setSelected(image.isSelected);
        }
    }

    @Override
    public int getItemCount() {
        return imageFolder == null ? 0 : imageFolder.count;
    }

    public void toggleSelection(View view, int position) {
        Image image = imageFolder.imageList.get(position);
        if (image.isSelected) {
            image.isSelected = false;
        } else if (getSelectedImages().size() < selectionLimit) {
            image.isSelected = true;
        } else {
            // With a limit of 1 the old choice is cleared and the tapped image takes its place;
            // the early return skips the selector update, which is hidden at this limit anyway.
            if (selectionLimit == 1) {
                for (Image other : imageFolder.imageList) {
                    other.isSelected = false;
                }
                image.isSelected = true;
                return;
            }
            // At larger limits the image stays unmarked and the limit is reported instead.
            Toast.makeText(view.getContext(),
                    view.getContext().getResources().getString(R.string.pick_image_max_limit_hint, selectionLimit),
                    Toast.LENGTH_SHORT).show();
        }
        ((ImageView) view.findViewById(R.id.image_selector)).setSelected(image.isSelected);
    }

    static class PhotoPickerViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView selector;

        public PhotoPickerViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            image = (ImageView) itemView.findViewById(R.id.item_image);
            int spaceBetweenImages = DisplayUtil.convertDimension(context, context.getResources().getDimension(R.dimen.gallery_image_spacing));
            // Two gaps separate three columns: with a 1080-pixel screen and 6-pixel spacing, each
            // square is (1080 - 12) / 3 = 356 pixels.
            int width = (DisplayUtil.getScreenWidth(context) - 2 * spaceBetweenImages) / 3;
            image.setLayoutParams(new FrameLayout.LayoutParams(width, width));
            selector = (ImageView) itemView.findViewById(R.id.image_selector);
        }
    }
}
