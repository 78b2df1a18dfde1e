/*
 * Wraps an appendable adapter so that every list built on it gets a closing footer. getItemCount
 * adds one row after the data, and getItemViewType and the create and bind methods send that last
 * position to the footer and every other position to the subclass hooks. setHasMore switches the
 * footer's text and refreshes the list.
 */
package com.cyberia.selftravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.log.DisplayUtil;

/**
 * An appendable list that ends, once it has items, in a footer row: "loading more" while more
 * pages can come, "no more" after the last one. Subclasses create and bind the item rows.
 */
public abstract class LoadMoreAdapter<T> extends AppendableAdapter<T> {
    /**
     * Integer.MAX_VALUE keeps the footer's view type apart from the subclasses' own types, which
     * must not use it.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private boolean hasMore = true;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    protected int getDataCount() {
        return mDataItems == null ? 0 : mDataItems.size();
    }

    @Override
    public int getItemCount() {
        int count = getDataCount();
        // An empty list shows no footer at all; three items give four rows, with the footer at
        // position 3.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the data count is the footer, one past the last item.
        return position == getDataCount() ? TYPE_FOOTER : getDataViewType(position);
    }

    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return newFooterHolder(parent);
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    /**
     * A full-width row of centred text that ends a list.
     */
    static RecyclerView.ViewHolder newFooterHolder(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        int padding = DisplayUtil.dpToPx(parent.getContext(), 12.0F);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the footer
        // view.
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == getDataCount()) {
            TextView footer = (TextView) holder.itemView;
            // The text is set on every bind, so the refresh after a setHasMore call picks up the
            // new text.
            footer.setText(footer.getContext().getString(hasMore ? R.string.list_loading_more : R.string.list_no_more));
            return;
        }
        onBindDataViewHolder(holder, position);
    }

    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);
}
