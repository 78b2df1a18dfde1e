// Stand-in for kuloud's RecyclerView helper com.kuloud.android.widget.recyclerview.AppendableAdapter:
// an adapter over a list of items that can be replaced, appended to and cleared.
package com.kuloud.android.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AppendableAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mDataItems = new ArrayList<T>();

    /**
     * Replaces the items with a copy of data; null clears them.
     */
    public void setDataItems(List<T> data) {
        mDataItems = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        notifyDataSetChanged();
    }

    public void appendDataItems(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mDataItems == null) {
            mDataItems = new ArrayList<T>();
        }
        int start = getItemCount();
        mDataItems.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * The adapter's own list: changes to it show after a notify.
     */
    public List<T> getDataItems() {
        return mDataItems;
    }

    @Override
    public int getItemCount() {
        return mDataItems == null ? 0 : mDataItems.size();
    }
}
