/*
 * Binds scenic spots to rows that show a network cover image and a name, using the items and
 * clickListener inherited from BasicScenicAdapter. Each row gets its BasicScenicData as its view
 * tag plus the shared click listener, so one listener serves every row and finds its data from the
 * tag.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.BasicScenicData;

public class ScenicSpotAdapter extends BasicScenicAdapter {

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because createHolder is the only source of holders here, whatever the
		// viewType.
		ScenicSpotViewHolder holder = (ScenicSpotViewHolder) viewHolder;
		BasicScenicData scenic = items.get(position);
		holder.itemView.setTag(scenic);
		holder.itemView.setOnClickListener(clickListener);
		// When there is no cover, any earlier load is dropped and the image view is reset.
		if (scenic.coverImage() != null) {
			// The placeholder and error resources are set before setImageUrl so that they apply to
			// the load it starts.
			holder.coverImage.setErrorImageResId(R.drawable.bg_image_hint);
			holder.coverImage.setDefaultImageResId(R.drawable.bg_image_hint);
			holder.coverImage.setImageUrl(scenic.coverImage(), RequestManager.getInstance().getImageLoader());
		} else {
			holder.coverImage.setImageUrl(null, RequestManager.getInstance().getImageLoader());
		}
		holder.nameView.setText(scenic.name());
	}

	public ScenicSpotViewHolder createHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// There is one row layout, so viewType does not affect which view is inflated.
		View view = inflater.inflate(R.layout.item_scenic_spot, parent, false);
		return new ScenicSpotViewHolder(view);
	}

	static class ScenicSpotViewHolder extends RecyclerView.ViewHolder {
		private NetworkImageView coverImage;
		private TextView nameView;

		public ScenicSpotViewHolder(View view) {
			super(view);
			coverImage = (NetworkImageView) view.findViewById(R.id.image);
			nameView = (TextView) view.findViewById(R.id.name);
		}
	}
}
