package com.cyberia.selftravel.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.cyberia.selftravel.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around a RecyclerView (vertical list by default). Pulling from the start is
 * possible when the list is scrolled to its top, pulling from the end when it is at its bottom.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Screens find the inner list by this id.
        recyclerView.setId(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    /** Marks the end of the data: pulling from the end to load more is switched off. */
    public void setNoMoreData() {
        Mode mode = getMode();
        if (mode == Mode.BOTH) {
            setMode(Mode.PULL_FROM_START);
        } else if (mode == Mode.PULL_FROM_END) {
            setMode(Mode.DISABLED);
        }
    }

    /** Same as setNoMoreData. */
    public void G() {
        setNoMoreData();
    }
}
