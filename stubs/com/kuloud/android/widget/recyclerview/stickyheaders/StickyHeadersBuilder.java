// Stand-in for kuloud's sticky headers (com.kuloud.android.widget.recyclerview.stickyheaders):
// builds the decoration from the list, its adapter and the header adapter.
package com.kuloud.android.widget.recyclerview.stickyheaders;

import android.support.v7.widget.RecyclerView;

public class StickyHeadersBuilder {
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private StickyHeadersAdapter headersAdapter;

    public StickyHeadersBuilder setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public StickyHeadersBuilder setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public StickyHeadersBuilder setStickyHeadersAdapter(StickyHeadersAdapter headersAdapter) {
        this.headersAdapter = headersAdapter;
        return this;
    }

    public StickyHeadersItemDecoration build() {
        if (adapter == null || recyclerView == null || headersAdapter == null) {
            throw new IllegalStateException("adapter, recyclerView and sticky headers adapter are all needed");
        }
        return new StickyHeadersItemDecoration(recyclerView, adapter, headersAdapter);
    }
}
