/*
 * Shows footprints as rows with a cover image and a creation time. The constructors always leave a
 * non-null list. addFootprints adopts the first non-empty batch as the backing list, appends later
 * ones, and notifies only the inserted range. Each bind tags the row with its footprint, requests
 * the cover through the shared Volley image loader with a banner hint for loading and errors, and
 * formats the time with a fixed pattern.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.model.Footprint;

import java.util.ArrayList;
import java.util.List;

public class TrackFootprintAdapter extends RecyclerView.Adapter<TrackFootprintAdapter.FootprintViewHolder> {

	private List<Footprint> footprints;
	private final String     datePattern = "yyyy-M-d k:m";

	public TrackFootprintAdapter() {
		footprints = new ArrayList<Footprint>();
	}

	public TrackFootprintAdapter(List<Footprint> footprints) {
		this();
		// A null argument keeps the empty list made by this(), so later appends always have a list
		// to work on.
		if (footprints != null) {
			this.footprints = footprints;
		}
	}

	public void addFootprints(final List<Footprint> footprints) {
		if (footprints == null || footprints.isEmpty()) {
			return;
		}
		if (this.footprints.isEmpty()) {
			// The batch is adopted by reference, so later appends call addAll on the caller's
			// list, which must therefore be modifiable.
			this.footprints = footprints;
			notifyDataSetChanged();
		} else {
			int dataAppendIndex = this.footprints.size();
			this.footprints.addAll(footprints);
			// Appends start at the old size: with 10 rows and 4 added, positions 10 to 13 are
			// reported as inserted.
			notifyItemRangeInserted(dataAppendIndex, footprints.size());
		}
	}

	@Override
	public FootprintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		FootprintViewHolder viewHolder = new FootprintViewHolder(View.inflate(parent.getContext(), R.layout.item_footprint_detail, null));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(FootprintViewHolder holder, int position) {
		final Footprint footprint = footprints.get(position);
		holder.itemView.setTag(footprint);
		RequestManager.getInstance().getImageLoader().get(footprint.coverImage, ImageLoader.getImageListener(holder.image,
				R.drawable.bg_banner_hint, R.drawable.bg_banner_hint));
		holder.time.setText(DateUtils.formatTime(footprint.createdTime, datePattern));
	}

	@Override
	public int getItemCount() {
		return footprints == null ? 0 : footprints.size();
	}

	public static class FootprintViewHolder extends RecyclerView.ViewHolder {

		ImageView image;
		TextView time;

		public FootprintViewHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.image);
			time = (TextView) itemView.findViewById(R.id.time);
		}
	}
}
