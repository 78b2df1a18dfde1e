/*
 * Shows a list of favourites, each as a row with its name and an image fetched through the shared
 * Volley image loader. The RecyclerView callbacks delegate to createItemHolder to inflate rows and
 * to bindItem to fill them, while addItems grows the backing list as more items arrive. Each bound
 * row carries its FavouriteItem as its view tag and is made clickable, so tap handling elsewhere
 * can read the item.
 */
package com.cyberia.selftravel.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.FavouriteItem;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.FavouriteViewHolder> {
	private List<FavouriteItem> items;

	public FavouriteAdapter() {
	}

	public FavouriteAdapter(List<FavouriteItem> initialItems) {
		items = initialItems;
	}

	public List<FavouriteItem> getItems() {
		return items;
	}

	@Override
	public int getItemCount() {
		// A null list, as left by the no-argument constructor, counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public FavouriteAdapter.FavouriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createItemHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(FavouriteAdapter.FavouriteViewHolder favouriteViewHolder, int i) {
		bindItem(favouriteViewHolder, i);
	}

	public void addItems(List<FavouriteItem> favouriteItems) {
		if (favouriteItems == null || favouriteItems.isEmpty())
			return;

		// With nothing shown yet, the given list is adopted by reference and the whole view is
		// refreshed. Otherwise the list is appended and only the new range is announced: 3
		// existing items plus 2 new ones gives notifyItemRangeInserted(3, 2). Appending needs a
		// list that supports addAll.
		if (items == null || items.isEmpty()) {
			items = favouriteItems;
			notifyDataSetChanged();
		} else {
			int position = items.size();
			items.addAll(favouriteItems);
			notifyItemRangeInserted(position, favouriteItems.size());
		}
	}

	public FavouriteViewHolder createItemHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View view = layoutInflater.inflate(R.layout.item_favourite, parent, false);
		FavouriteViewHolder holder = new FavouriteViewHolder(view);
		return holder;
	}

	@SuppressLint("SimpleDateFormat")
	public void bindItem(FavouriteViewHolder viewHolder, int position) {
		FavouriteItem item = items.get(position);
		if (item == null)
			return;

		// The item as tag lets click handling find the data behind a row.
		viewHolder.itemView.setTag(item);
		viewHolder.titleView.setText(item.name);
		if (!TextUtils.isEmpty(item.image)) {
			// The hint drawable serves as both the loading and the error image.
			RequestManager.getInstance().getImageLoader().get(item.image,
					com.android.volley.toolbox.ImageLoader.getImageListener(viewHolder.imageView, R.drawable.bg_image_hint, R.drawable.bg_image_hint));
		}

		attachClickListener(viewHolder, viewHolder.itemView, 0);
	}

	/**
	 * Makes the view clickable, so ItemClickSupport reports its taps.
	 */
	private void attachClickListener(RecyclerView.ViewHolder holder, View view, int position) {
		view.setClickable(true);
	}

	static class FavouriteViewHolder extends RecyclerView.ViewHolder {
		private ImageView imageView;
		private TextView titleView;

		public FavouriteViewHolder(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.iv_image);
			titleView = (TextView) view.findViewById(R.id.tv_title);
		}
	}
}
