// Stand-in for kuloud's RecyclerView helper com.kuloud.android.widget.recyclerview.BaseHeaderAdapter:
// an AppendableAdapter with one header row on top while a header is set. Item positions passed to
// onBinderItemViewHolder index mDataItems.
package com.kuloud.android.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class BaseHeaderAdapter<H, T> extends AppendableAdapter<T> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_HEADER = 1;

    protected H mHeader;

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBinderHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBinderItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setHeader(H header) {
        mHeader = header;
        notifyDataSetChanged();
    }

    public H getHeader() {
        return mHeader;
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerCount()) {
            onBinderHeaderViewHolder(holder);
        } else {
            onBinderItemViewHolder(holder, position - headerCount());
        }
    }
}
