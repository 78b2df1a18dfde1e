/*
 * Animates without an Animator: each onDraw works out the arc's angles from the uptime clock and,
 * while the view is shown, asks for another frame. Colour and stroke width come from the XML
 * attributes or default to base_blue and 3dp. The default size is 32dp square.
 */
package com.cyberia.selftravel.widget.circularprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.cyberia.selftravel.R;

/**
 * Indeterminate progress: an arc that turns and grows and shrinks while the view is shown.
 * XML attributes cpb_color and cpb_stroke_width set the arc's colour and thickness.
 */
public class CircularProgressBar extends View {

    private static final long TURN_MILLIS = 1200;
    private static final long SWEEP_MILLIS = 1600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int color = getResources().getColor(R.color.base_blue);
        float strokeWidth = 3 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);
            color = a.getColor(R.styleable.CircularProgressBar_cpb_color, color);
            strokeWidth = a.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width, strokeWidth);
            // recycle hands the TypedArray back to the framework; it must not be read after this.
            a.recycle();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke's outer edge inside the square, so it is
        // not clipped.
        float inset = paint.getStrokeWidth() / 2;
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The square is centred in the padded area; 100 by 60 of content gives a side of 60, with
        // 20px left over on each side.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        bounds.set(left + inset, top + inset, left + side - inset, top + side - inset);

        long now = SystemClock.uptimeMillis();
        // One full turn every 1200ms: at now % 1200 = 300 the arc starts at 90 degrees.
        float start = 360f * (now % TURN_MILLIS) / TURN_MILLIS;
        // The sweep goes from 20 to 280 degrees and back again.
        float phase = (float) (now % SWEEP_MILLIS) / SWEEP_MILLIS;
        // At now % 1600 = 400 the phase is 0.25 and the sweep is 20 + 260 * 0.5 = 150; at phase
        // 0.5 it peaks at 280.
        float sweep = 20 + 260 * (phase < 0.5f ? phase * 2 : (1 - phase) * 2);
        canvas.drawArc(bounds, start, sweep, false, paint);

        // isShown turns false once the view or an ancestor is hidden, or the view is not in a
        // window, which ends the frame loop.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
