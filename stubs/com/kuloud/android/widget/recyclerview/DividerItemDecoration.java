// Stand-in for kuloud's RecyclerView helper com.kuloud.android.widget.recyclerview.DividerItemDecoration:
// spacing between rows (vertical) and between columns (horizontal) of a list or grid, painted in a
// colour when one is given.
package com.kuloud.android.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_COLOR = 0xFFE0E0E0;

    private final int verticalSpacing;
    private final int horizontalSpacing;
    private final Paint paint;
    private RecyclerView.LayoutManager layoutManager;

    /** A one-pixel grey line between rows. */
    public DividerItemDecoration() {
        this(DEFAULT_COLOR, 1, 1);
    }

    public DividerItemDecoration(int spacing) {
        this(spacing, spacing);
    }

    /** Transparent gaps. */
    public DividerItemDecoration(int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.paint = null;
    }

    public DividerItemDecoration(int color, int verticalSpacing, int horizontalSpacing) {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.paint = new Paint();
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Takes the list's layout manager for its span count and orientation; without this call they
     * are read from the list when items are laid out.
     */
    public void initWithRecyclerView(RecyclerView recyclerView) {
        layoutManager = recyclerView.getLayoutManager();
    }

    private RecyclerView.LayoutManager layoutManager(RecyclerView parent) {
        return parent.getLayoutManager() != null ? parent.getLayoutManager() : layoutManager;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = layoutManager(parent);
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        boolean vertical = true;
        boolean firstLine;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            firstLine = lookup.getSpanGroupIndex(position, spanCount) == 0;
            vertical = grid.getOrientation() == GridLayoutManager.VERTICAL;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            spanCount = staggered.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = params.getSpanIndex();
            spanSize = params.isFullSpan() ? spanCount : 1;
            firstLine = position < spanCount;
            vertical = staggered.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        } else {
            firstLine = position == 0;
            if (manager instanceof LinearLayoutManager) {
                vertical = ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
            }
        }
        // Lines are rows in a vertical list and columns in a horizontal one.
        int lineGap = vertical ? verticalSpacing : horizontalSpacing;
        int spanGap = vertical ? horizontalSpacing : verticalSpacing;
        // Each cell takes an equal share of the gaps between spans, so all cells get the same size.
        int before = spanIndex * spanGap / spanCount;
        int after = spanGap - (spanIndex + spanSize) * spanGap / spanCount;
        int lead = firstLine ? 0 : lineGap;
        if (vertical) {
            outRect.set(before, lead, after, 0);
        } else {
            outRect.set(lead, before, 0, after);
        }
    }

    /**
     * Paints the space that getItemOffsets left around each child.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        RecyclerView.LayoutManager manager = layoutManager(parent);
        if (manager == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = manager.getDecoratedLeft(child);
            int top = manager.getDecoratedTop(child);
            int right = manager.getDecoratedRight(child);
            int bottom = manager.getDecoratedBottom(child);
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }
}
