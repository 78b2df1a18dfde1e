// Stand-in for kuloud's sticky headers (com.kuloud.android.widget.recyclerview.stickyheaders):
// draws a header above the first item of each group of items sharing a header id, and keeps the
// header of the topmost group pinned to the top of the list until the next group pushes it up.
// Works for vertical lists.
package com.kuloud.android.widget.recyclerview.stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView recyclerView;
    private final StickyHeadersAdapter<RecyclerView.ViewHolder> headersAdapter;
    /** Bound header views by header id; emptied whenever the list's data changes. */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<Long, RecyclerView.ViewHolder>();

    @SuppressWarnings("unchecked")
    StickyHeadersItemDecoration(RecyclerView recyclerView, RecyclerView.Adapter adapter, StickyHeadersAdapter headersAdapter) {
        this.recyclerView = recyclerView;
        this.headersAdapter = headersAdapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headers.clear();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                headers.clear();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                headers.clear();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                headers.clear();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                headers.clear();
            }
        });
    }

    private boolean startsGroup(int position) {
        return position == 0 || headersAdapter.getHeaderId(position) != headersAdapter.getHeaderId(position - 1);
    }

    private View header(int position) {
        long id = headersAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = headersAdapter.onCreateViewHolder(recyclerView);
            headersAdapter.onBindViewHolder(holder, position);
            headers.put(id, holder);
        }
        View view = holder.itemView;
        int width = Math.max(0, recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight());
        if (view.isLayoutRequested() || view.getWidth() != width) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int heightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    private int headerHeight(int position) {
        View view = header(position);
        return view.getVisibility() == View.GONE ? 0 : view.getMeasuredHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !startsGroup(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, headerHeight(position), 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        View top = null;
        int topPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (top == null || child.getTop() < top.getTop()) {
                top = child;
                topPosition = position;
            }
            if (startsGroup(position)) {
                drawHeader(canvas, header(position), left, child.getTop() + (int) child.getTranslationY() - headerHeight(position));
            }
        }
        if (top == null) {
            return;
        }
        // The pinned header of the topmost group, pushed up by the next group's header.
        int height = headerHeight(topPosition);
        int y = parent.getPaddingTop();
        View next = null;
        int nextPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > topPosition && startsGroup(position)
                    && (next == null || position < nextPosition)) {
                next = child;
                nextPosition = position;
            }
        }
        if (next != null) {
            int nextHeaderTop = next.getTop() - headerHeight(nextPosition);
            if (nextHeaderTop < y + height) {
                y = nextHeaderTop - height;
            }
        }
        drawHeader(canvas, header(topPosition), left, y);
    }

    private void drawHeader(Canvas canvas, View header, int left, int top) {
        if (header.getVisibility() != View.VISIBLE) {
            return;
        }
        canvas.save();
        canvas.translate(left, top);
        header.draw(canvas);
        canvas.restore();
    }
}
