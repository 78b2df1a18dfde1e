/*
 * On each draw, builds a clip path (an oval or a rounded rectangle) inset by half the border
 * width, draws the image through that clip, and then strokes the same path as the border. The
 * attributes are read once in the constructor. The setters change the fields or the paint and
 * invalidate, and oval can be set only from XML.
 */
package com.cyberia.selftravel.widget.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyberia.selftravel.R;

/**
 * An ImageView cut to a rounded rectangle (or an oval) with an optional border. XML attributes:
 * corner_radius, border_width, border_color, oval.
 */
public class RoundedImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private float borderWidth;
    private boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Black is the colour when no attributes are given, and the fallback for border_color.
        borderPaint.setColor(0xFF000000);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            cornerRadius = a.getDimension(R.styleable.RoundedImageView_corner_radius, 0);
            borderWidth = a.getDimension(R.styleable.RoundedImageView_border_width, 0);
            borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_border_color, 0xFF000000));
            oval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
            a.recycle();
        }
        // Set after the attributes are read so that an XML border_width takes effect; a width of 0
        // draws no border.
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the inset keeps it inside the view: with a 4 px
        // border on a 100×100 view the path runs from 2 to 98 and the stroke covers 0 to 4 at each
        // edge.
        float inset = borderWidth / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        clipPath.reset();
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // The clip is restored before the border is drawn, so the outer half of the stroke is not
        // cut off and later drawing is not clipped.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
        if (borderWidth > 0) {
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
