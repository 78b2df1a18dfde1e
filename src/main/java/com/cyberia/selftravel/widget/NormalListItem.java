/*
 * Builds a horizontal row in code: a 14sp text in the default text colour that stretches, then an
 * image at the right, both centred vertically. Callers fill the two views through the getters.
 */
package com.cyberia.selftravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberia.selftravel.R;

/**
 * A plain list row: a text that takes the width and an arrow image at the right end.
 */
public class NormalListItem extends LinearLayout {

    private final TextView textView;
    private final ImageView arrowView;

    public NormalListItem(Context context) {
        this(context, null);
    }

    public NormalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp on every side, turned into pixels; at density 3 that is 36px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.default_text_color));
        // Width 0 with weight 1 gives the text all the width the image leaves, so long text wraps
        // instead of pushing the image off the row.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        arrowView = new ImageView(context);
        // No drawable is set here; the image stays empty until a caller sets one through
        // getArrowView.
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getArrowView() {
        return arrowView;
    }
}
