/*
 * Draws a timeline rail straight onto a canvas: 24dp wide by default and as tall as its parent
 * allows, with a 2dp grey line through the centre and a blue dot of radius 5dp. The two setters
 * switch each line half on or off and redraw only when the value really changes.
 */
package com.cyberia.selftravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cyberia.selftravel.R;

/**
 * The left rail of a timeline row: a dot in the middle with a vertical line above it and one
 * below it. The first row hides the upper line and the last row the lower one.
 */
public class Timeline extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean topLineVisible = true;
    private boolean bottomLineVisible = true;

    public Timeline(Context context) {
        this(context, null);
    }

    public Timeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(getResources().getColor(R.color.base_grey_line));
        linePaint.setStrokeWidth(2 * density);
        dotPaint.setColor(getResources().getColor(R.color.base_blue));
    }

    public void setTopLineVisible(boolean visible) {
        if (topLineVisible != visible) {
            topLineVisible = visible;
            invalidate();
        }
    }

    public void setBottomLineVisible(boolean visible) {
        if (bottomLineVisible != visible) {
            bottomLineVisible = visible;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        // resolveSize keeps 24dp unless the parent asks for less or an exact width; getDefaultSize
        // takes the parent's height for AT_MOST and EXACTLY specs, so the rail stretches with its
        // row.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        // For a 96px tall view the upper line runs from 0 to 48 and the lower from 48 to 96.
        float y = getHeight() / 2f;
        float radius = 5 * getResources().getDisplayMetrics().density;
        if (topLineVisible) {
            canvas.drawLine(x, 0, x, y, linePaint);
        }
        if (bottomLineVisible) {
            canvas.drawLine(x, y, x, getHeight(), linePaint);
        }
        // Drawn last so the dot covers the point where the two lines meet.
        canvas.drawCircle(x, y, radius, dotPaint);
    }
}
