/*
 * Base RecyclerView adapter for BasicScenicData lists. It holds the items, a click listener and a
 * view type for subclasses to use when they create and bind rows.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyberia.selftravel.model.BasicScenicData;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicScenicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected View.OnClickListener clickListener;
    /**
     * The constructor taking a list replaces this default with the given list.
     */
    protected List<BasicScenicData> items = new ArrayList<>();
    protected int viewType;

    public BasicScenicAdapter(List<BasicScenicData> items2) {
        this.items = items2;
    }

    public BasicScenicAdapter() {
    }

    public void addItems(List<BasicScenicData> items2) {
        if (items2 != null && !items2.isEmpty()) {
            // On an empty list, the given list itself becomes the backing list and everything is
            // refreshed; later calls then append into that same list object.
            if (this.items.isEmpty()) {
                this.items = items2;
                notifyDataSetChanged();
                return;
            }
            // For example, 10 existing rows plus 5 new ones reports an insert of 5 items starting
            // at position 10.
            int lastPosition = this.items.size();
            this.items.addAll(items2);
            notifyItemRangeInserted(lastPosition, items2.size());
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public void setViewType(int viewType2) {
        this.viewType = viewType2;
    }
}
