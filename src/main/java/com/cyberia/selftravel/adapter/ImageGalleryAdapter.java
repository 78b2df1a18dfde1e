/*
 * Binds a list of CompoundImage.TextImage items, held by the appendable base adapter, to gallery
 * cells that show a network image and a caption. Each holder inflates its cell once. On every bind
 * the item is stored as the cell's tag, the small image is loaded through the shared Volley image
 * loader with a hint drawable for loading and errors, and the cell is marked clickable.
 */
package com.cyberia.selftravel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.CompoundImage;

public class ImageGalleryAdapter extends AppendableAdapter<CompoundImage.TextImage> {

	private int layoutType;

	public ImageGalleryAdapter(Activity activity) {
		super();
	}

	public void setLayoutType(int type) {
		layoutType = type;
	}

	public int getLayoutType() {
		return layoutType;
	}

	@Override
	public ImageGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageGalleryViewHolder viewHolder;
		View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_gallery, parent, false);
		viewHolder = new ImageGalleryViewHolder(layout);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ImageGalleryViewHolder imgVH = ((ImageGalleryViewHolder) holder);
		// mDataItems comes from AppendableAdapter, and position must lie within its bounds.
		CompoundImage.TextImage item = mDataItems.get(position);
		// Storing the item as the tag lets code that receives only the view read back which item
		// it shows.
		imgVH.itemView.setTag(item);
		if (item.image != null) {
			if (item.image.smallImage != null) {
				imgVH.image.setErrorImageResId(R.drawable.bg_image_hint);
				imgVH.image.setDefaultImageResId(R.drawable.bg_image_hint);
				imgVH.image.setImageUrl(item.image.smallImage, RequestManager.getInstance().getImageLoader());
			}
		}
		// Covers both missing cases, a null image or a null small image; passing a null URL makes
		// a recycled NetworkImageView drop the picture of the item it showed before.
		if (item.image == null || item.image.smallImage == null) {
			imgVH.image.setImageUrl(null, RequestManager.getInstance().getImageLoader());
		}
		imgVH.name.setText(item.text);
		attachClickListener(imgVH, imgVH.itemView, position);
	}

	/**
	 * Makes the view clickable, so ItemClickSupport reports its taps.
	 */
	private void attachClickListener(RecyclerView.ViewHolder holder, View view, int position) {
		view.setClickable(true);
	}

	public class ImageGalleryViewHolder extends RecyclerView.ViewHolder {

		NetworkImageView image;
		TextView name;

		public ImageGalleryViewHolder(View itemView) {
			super(itemView);
			image = (NetworkImageView) itemView.findViewById(R.id.item_image);
			name = (TextView) itemView.findViewById(R.id.item_name);
		}
	}
}
