// Stand-in for kuloud's sticky headers (com.kuloud.android.widget.recyclerview.stickyheaders):
// supplies the header view for each item; items with the same header id share one header.
package com.kuloud.android.widget.recyclerview.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeadersAdapter<T extends RecyclerView.ViewHolder> {
    T onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(T headerViewHolder, int position);

    long getHeaderId(int position);
}
