/*
 * Reserves space of the given height below each row except the last through getItemOffsets, then
 * paints a rectangle of the colour into that space in onDraw, across the list's width inside its
 * padding. Both methods go through isLast, so the reserved space and the painted lines agree.
 */
package com.cyberia.selftravel.widget.pinyinsidebar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given colour and height under every row of a list but the last.
 */
public class SearchScenicDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public SearchScenicDividerItemDecoration(int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter every row counts as last, so no space is reserved and nothing is drawn.
        return adapter == null || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent) || child.getVisibility() == View.GONE) {
                continue;
            }
            // The line starts below the child's bottom margin: bottom 200 and margin 8 give a line
            // from 208 to 208 + height.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
