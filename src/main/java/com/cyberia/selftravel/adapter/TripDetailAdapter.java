package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyberia.selftravel.adapter.viewholder.CategoryDateBinder;
import com.cyberia.selftravel.adapter.viewholder.TripDayBinder;
import com.cyberia.selftravel.adapter.viewholder.TripDetailBinder;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.model.TripDay;
import com.cyberia.selftravel.model.TripDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A trip as a timeline: the trip's header (type 1), then its days in order, each new date opening
 * with a date row (type 2) before the day entries (type 3). Header and day rows carry their
 * TripDetail or TripDay as tag.
 */
public class TripDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_DETAIL = 1;
    public static final int TYPE_DATE = 2;
    public static final int TYPE_DAY = 3;

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Told when the trip has been taken in and shown.
     */
    public interface ProgressListener {
        void onHide();
    }

    /**
     * The date row before the entries of one date; day counts the dates from 1.
     */
    public static class DateHeader {
        public String date;
        public int day;
    }

    private TripDetail detail;
    private final List<Object> rows = new ArrayList<Object>();

    public void setTripDetail(TripDetail detail, ProgressListener listener) {
        this.detail = detail;
        buildRows();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onHide();
        }
    }

    public TripDetail getTripDetail() {
        return detail;
    }

    /**
     * The trip shown, the same as getTripDetail.
     */
    public TripDetail getItem() {
        return detail;
    }

    private void buildRows() {
        rows.clear();
        if (detail == null) {
            return;
        }
        rows.add(detail);
        String lastDate = null;
        int dayCount = 0;
        if (detail.days != null) {
            for (TripDay day : detail.days) {
                String date = dateOf(day);
                if (date != null && !date.equals(lastDate)) {
                    DateHeader header = new DateHeader();
                    header.date = date;
                    header.day = ++dayCount;
                    rows.add(header);
                    lastDate = date;
                }
                rows.add(day);
            }
        }
    }

    private static String dateOf(TripDay day) {
        Date date = day.time == null ? null : DateUtils.toDate(day.time);
        return date == null ? null : DateUtils.format(date, DATE_FORMAT);
    }

    /**
     * The index in the trip's days of the day shown at a position; -1 for other rows.
     */
    public int getImageIndex(int position) {
        Object row = rows.get(position);
        return row instanceof TripDay ? detail.days.indexOf(row) : -1;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        if (row instanceof TripDetail) {
            return TYPE_DETAIL;
        }
        return row instanceof DateHeader ? TYPE_DATE : TYPE_DAY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DETAIL:
                return TripDetailBinder.createTripDetailHolder(parent);
            case TYPE_DATE:
                return CategoryDateBinder.createCategoryDateHolder(parent);
            default:
                return TripDayBinder.createTripDayHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        holder.itemView.setTag(row);
        switch (getItemViewType(position)) {
            case TYPE_DETAIL:
                TripDetailBinder.bindTripDetailHolder(holder, position, (TripDetail) row);
                break;
            case TYPE_DATE:
                CategoryDateBinder.bindCategoryDateHolder(holder, position, (DateHeader) row);
                break;
            default:
                TripDayBinder.bindTripDayHolder(holder, position, (TripDay) row);
                break;
        }
    }
}
