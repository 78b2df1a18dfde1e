/*
 * Lists itineraries as rows with a title and a one-line summary of start date, end date and day
 * count. The list may start null. addItineraries either adopts the first non-empty batch as the
 * backing list or appends later batches to it, and each change is reported to the RecyclerView so
 * only the affected rows rebind.
 */
package com.cyberia.selftravel.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.model.ItineraryInfo;

import java.util.List;

public class JourneyAdapter extends RecyclerView.Adapter<JourneyAdapter.JourneyViewHolder> {

	private List<ItineraryInfo> itineraries;

	public JourneyAdapter() {
		super();
	}

	public JourneyAdapter(List<ItineraryInfo> itineraries) {
		this.itineraries = itineraries;
	}

	@Override
	public JourneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_journey, parent, false);
		return new JourneyViewHolder(view);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onBindViewHolder(JourneyViewHolder holder, int position) {
		ItineraryInfo info = itineraries.get(position);
		holder.itemView.setTag(info);
		holder.title.setText(info.name);
		// Both timestamps come from the itinerary; the day count is the third argument of the
		// summary format, after the two formatted dates.
		int days = DateUtils.daysBetween(info.endTime, info.startTime);
		String start = DateUtils.formatTime(info.startTime, "yyyy-MM-dd");
		String end = DateUtils.formatTime(info.endTime, "yyyy-MM-dd");
		String text = holder.itemView.getContext().getString(R.string.journey_summary_format, start, end, days);
		holder.summary.setText(text);
	}

	@Override
	public int getItemCount() {
		// A null list, as left by the no-argument constructor, shows as empty.
		return itineraries == null ? 0 : itineraries.size();
	}

	static class JourneyViewHolder extends RecyclerView.ViewHolder {

		private TextView title;
		private TextView summary;

		public JourneyViewHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.tv_title);
			summary = (TextView) itemView.findViewById(R.id.tv_summary);
		}
	}

	public void addItineraries(List<ItineraryInfo> datas) {
		if (datas == null || datas.isEmpty()) {
			return;
		}
		// The batch is adopted by reference, so later appends call addAll on the caller's list,
		// which must therefore be modifiable.
		if (itineraries == null || itineraries.isEmpty()) {
			itineraries = datas;
			notifyDataSetChanged();
		} else {
			int size = itineraries.size();
			itineraries.addAll(datas);
			// The old size is the first new index: with 5 rows and 3 added, rows 5 to 7 are
			// reported as inserted.
			notifyItemRangeInserted(size, datas.size());
		}
	}
}
