/*
 * Flattens an itinerary into timeline rows for a RecyclerView. Each day yields a date header, a
 * city row when its city is set, one row per scenic and a trailing add row, and the last day adds
 * one more add row. countRows, getRowType and getRowItem each walk the days in that same order, so
 * they must stay in step. The editing methods change the itinerary in place and then refresh the
 * whole list.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cyberia.selftravel.adapter.viewholder.AddItemBinder;
import com.cyberia.selftravel.adapter.viewholder.CityItemBinder;
import com.cyberia.selftravel.adapter.viewholder.DateItemBinder;
import com.cyberia.selftravel.adapter.viewholder.ScenicItemBinder;
import com.cyberia.selftravel.adapter.viewholder.TimelineViewHolder;
import com.cyberia.selftravel.model.ItineraryDay;
import com.cyberia.selftravel.model.ItineraryInfo;
import com.cyberia.selftravel.model.ItineraryScenic;
import com.cyberia.selftravel.log.DateUtils;
import com.cyberia.selftravel.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ItineraryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When null, the adapter reports no rows and the editing methods do nothing.
     */
    private ItineraryInfo itinerary;

    /**
     * Which entry an add row offers to create; DAY belongs to the final row after the last day.
     */
    public enum AddType {
        DAY,
        CITY,
        SCENIC
    }

    public ItineraryDetailAdapter(ItineraryInfo itinerary2) {
        this.itinerary = itinerary2;
    }

    public ItineraryDetailAdapter() {
    }

    public void setItinerary(ItineraryInfo itinerary2) {
        this.itinerary = itinerary2;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.itinerary == null ? 0 : countRows();
    }

    /**
     * For example, two days, the first with a city and 2 scenics and the second with neither, give
     * 5 + 2 + 1 = 8 rows.
     */
    private int countRows() {
        int rows = 0;
        if (this.itinerary.days != null) {
            for (int i = 0; i < this.itinerary.days.size(); i++) {
                // One header row and one add row for each day.
                rows = rows + 1 + 1;
                ItineraryDay day = this.itinerary.days.get(i);
                if (!TextUtils.isEmpty(day.city)) {
                    rows++;
                }
                if (day.scenics != null) {
                    rows += day.scenics.size();
                }
                // The last day contributes one extra row, the add-day row.
                if (i == this.itinerary.days.size() - 1) {
                    rows++;
                }
            }
        }
        return rows;
    }

    // View types: 0 add row, 1 day header, 2 scenic, 5 city
    private int getRowType(int row) {
        // rows holds the resulting view type, not a count. It stays 0 when the walk stops at a
        // day's add row or runs past the last day, so both kinds of add row get type 0.
        int rows = 0;
        if (this.itinerary.days != null) {
            int rs = 0;
            for (int i = 0; i < this.itinerary.days.size(); i++) {
                if (rs == row) {
                    rows = 1;
                    break;
                }
                rs++;
                ItineraryDay day = this.itinerary.days.get(i);
                if (!TextUtils.isEmpty(day.city)) {
                    if (rs == row) {
                        rows = 5;
                        break;
                    }
                    rs++;
                }
                if (day.scenics != null) {
                    // A scenic row matches when row falls in the range starting at rs; for
                    // example, rs 2 with 3 scenics covers rows 2 to 4.
                    if (rs <= row && row - rs < day.scenics.size()) {
                        rows = 2;
                        break;
                    }
                    rs += day.scenics.size();
                }
                // The day's add row ends the walk with type 0.
                if (rs == row) {
                    break;
                }
                rs++;
                if (i == this.itinerary.days.size() - 1) {
                }
            }
        }
        return rows;
    }

    private Object getRowItem(int row) {
        // addType holds whichever object matches, not only AddType values. In the 8-row example,
        // row 1 gives the first day (its city row), row 3 its second scenic, row 4 AddType.SCENIC,
        // row 6 AddType.CITY and row 7 AddType.DAY.
        Object addType = null;
        if (this.itinerary.days != null) {
            int rs = 0;
            for (int i = 0; i < this.itinerary.days.size(); i++) {
                ItineraryDay day = this.itinerary.days.get(i);
                Object item = day;
                if (rs == row) {
                    addType = item;
                    break;
                }
                rs++;
                if (!TextUtils.isEmpty(day.city)) {
                    if (rs == row) {
                        addType = item;
                        break;
                    }
                    rs++;
                }
                List<ItineraryScenic> scenics = day.scenics;
                if (scenics != null) {
                    if (rs <= row && row - rs < scenics.size()) {
                        addType = scenics.get(row - rs);
                        break;
                    } else {
                        rs += day.scenics.size();
                    }
                }
                if (rs == row) {
                    // A day without a city offers a city; a day that has one offers scenics.
                    addType = TextUtils.isEmpty(day.city) ? AddType.CITY : AddType.SCENIC;
                    break;
                } else {
                    rs++;
                    if (i == this.itinerary.days.size() - 1) {
                        // Set only on the last day when no row of it matched, so the final row and
                        // any row past it map to DAY.
                        addType = AddType.DAY;
                    }
                }
            }
        }
        return addType;
    }

    public void setDayCity(int row, String city) {
        if (this.itinerary != null) {
            // Acts only when the row above resolves to an ItineraryDay, meaning a header or city
            // row; otherwise nothing changes.
            Object item = getRowItem(row - 1);
            if (item instanceof ItineraryDay) {
                ((ItineraryDay) item).city = city;
                notifyDataSetChanged();
            }
        }
    }

    public void addScenics(int row, List<ItineraryScenic> scenics) {
        boolean lastRowAsScenic = false;
        if (this.itinerary != null) {
            // The item at row is read before anything changes, since removing a scenic shifts the
            // later rows.
            Object lastRowItem = getRowItem(row);
            if (lastRowItem instanceof ItineraryScenic) {
                lastRowAsScenic = true;
            }
            // Walks upward from the row above until a header or city row is found, then appends
            // the scenics to that day's list, creating the list when it is null. If the day is
            // never found, nothing changes.
            for (int i = 1; i <= row; i++) {
                Object item = getRowItem(row - i);
                if (item instanceof ItineraryDay) {
                    ItineraryDay day = (ItineraryDay) item;
                    if (day.scenics == null) {
                        day.scenics = new ArrayList<>();
                    }
                    // When row itself is one of that day's scenics, that scenic is removed before
                    // the new ones are appended at the end.
                    if (lastRowAsScenic && day.scenics.contains(lastRowItem)) {
                        day.scenics.remove(lastRowItem);
                    }
                    day.scenics.addAll(scenics);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void addDay() {
        if (this.itinerary != null) {
            ItineraryDay newDay = new ItineraryDay();
            // The plan date is one day after the last day's date; this reads the last element, so
            // days must hold at least one day.
            newDay.planDate = DateUtils.addDays(this.itinerary.days.get(this.itinerary.days.size() - 1).planDate, 1);
            // The label carries the new 1-based day count; for example, 3 existing days give 4.
            newDay.day = String.format("第%d天", new Object[]{Integer.valueOf(this.itinerary.days.size() + 1)});
            this.itinerary.days.add(newDay);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int row) {
        return getRowType(row);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types log a warning and fall back to an add-row holder.
        switch (viewType) {
            case 0:
                return AddItemBinder.createItineraryAddHolder(parent);
            case 1:
                return DateItemBinder.createDateHolder(parent);
            case 2:
                return ScenicItemBinder.createScenicHolder(parent);
            case 5:
                return CityItemBinder.createItineraryCityHolder(parent);
            default:
                Logger.warn("UNKNOW trip content type!!!");
                return AddItemBinder.createItineraryAddHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row) {
        boolean z = true;
        // Every holder is cast to TimelineViewHolder. The top connector line is hidden on row 0
        // and the bottom line on the last row.
        TimelineViewHolder tHolder = (TimelineViewHolder) holder;
        if (!(tHolder == null || tHolder.timeline == null)) {
            tHolder.timeline.setTopLineVisible(row != 0);
            if (row == getItemCount() - 1) {
                z = false;
            }
            tHolder.timeline.setBottomLineVisible(z);
        }
        // The row's item becomes the item view's tag, and each binder runs only when the item has
        // the class its view type expects.
        Object item = getRowItem(row);
        if (item != null) {
            holder.itemView.setTag(item);
            switch (getItemViewType(row)) {
                case 0:
                    if (item instanceof AddType) {
                        AddItemBinder.bindAddHolder(holder, row, (AddType) item);
                        return;
                    }
                    return;
                case 1:
                    if (item instanceof ItineraryDay) {
                        DateItemBinder.bindDateHolder(holder, row, (ItineraryDay) item);
                        return;
                    }
                    return;
                case 2:
                    if (item instanceof ItineraryScenic) {
                        ScenicItemBinder.bindScenicHolder(holder, row, (ItineraryScenic) item);
                        return;
                    }
                    return;
                case 5:
                    if (item instanceof ItineraryDay) {
                        CityItemBinder.bindItineraryCityHolder(holder, row, (ItineraryDay) item);
                        return;
                    }
                    return;
                default:
                    Logger.warn("UNKNOW trip content type!!!");
                    return;
            }
        }
    }
}
