/*
 * Builds a title bar in code. A RelativeLayout holds the back button and city label at the left
 * edge, and a horizontal LinearLayout at the right edge holds, left to right, a hidden progress
 * spinner, a text action, a hidden second image action and an ActionButton. The title is centred
 * over the whole width. The constructor creates every child once, and the fields and getters hand
 * those same views to screens, which set text, images, visibility and click listeners on them.
 * onMeasure fixes the height when the layout gives no exact one, and ActionButton measures and
 * draws its own text label.
 */
package com.cyberia.selftravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.circularprogressbar.CircularProgressBar;

/**
 * The screens' own title bar: a back button and a city label on the left, the title in the
 * middle, and on the right a progress spinner, a text action and two image actions (the first one
 * hidden until a screen shows it). The views carry the ids action_bar_left, action_bar_left_text,
 * action_bar_title, action_bar_progress, action_bar_right_text, action_bar_right2 and
 * action_bar_right, so click handlers can switch on them.
 */
public class ActionBar extends RelativeLayout {

    /**
     * Height in pixels from the action_bar_height dimension, used by onMeasure.
     */
    private final int barHeight;
    private ImageView leftView;
    private TextView cityView;
    private TextView titleView;
    private LinearLayout rightLayout;
    private CircularProgressBar progressBar;
    private TextView rightTextView;
    private ActionButton rightView;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        // A background given in XML is kept; only a bar without one is painted white.
        if (getBackground() == null) {
            setBackgroundResource(R.color.white);
        }
        // Shared horizontal padding for the side views, 12dp in pixels, also used as the gap after
        // the spinner.
        int padding = dp(12);
        int textColor = getResources().getColor(R.color.default_text_color);

        leftView = new ImageView(context);
        leftView.setId(R.id.action_bar_left);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        leftView.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, leftParams);

        cityView = new TextView(context);
        cityView.setId(R.id.action_bar_left_text);
        cityView.setGravity(Gravity.CENTER_VERTICAL);
        cityView.setSingleLine(true);
        cityView.setTextColor(textColor);
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams cityParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Sits right of the back button; it has no padding of its own, so the button's right
        // padding is the gap between them.
        cityParams.addRule(RIGHT_OF, R.id.action_bar_left);
        addView(cityView, cityParams);

        // Anchored to the right edge; its children are added in the order they appear from left to
        // right.
        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);

        progressBar = new CircularProgressBar(context);
        progressBar.setId(R.id.action_bar_progress);
        // Hidden until a screen shows loading.
        progressBar.setVisibility(GONE);
        // A fixed 24dp square, followed by one padding width of space.
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp(24), dp(24));
        progressParams.rightMargin = padding;
        rightLayout.addView(progressBar, progressParams);

        rightTextView = new TextView(context);
        rightTextView.setId(R.id.action_bar_right_text);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setSingleLine(true);
        rightTextView.setPadding(padding, 0, padding, 0);
        rightTextView.setTextColor(textColor);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightLayout.addView(rightTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Held in no field and no getter, so screens reach it by its id or through getRightLayout.
        // Its padding is on the left only, so the next button's left padding is its right-hand
        // gap.
        ImageView right2View = new ImageView(context);
        right2View.setId(R.id.action_bar_right2);
        right2View.setScaleType(ImageView.ScaleType.CENTER);
        right2View.setPadding(padding, 0, 0, 0);
        right2View.setVisibility(GONE);
        rightLayout.addView(right2View, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        rightView = new ActionButton(context);
        rightView.setId(R.id.action_bar_right);
        rightView.setScaleType(ImageView.ScaleType.CENTER);
        rightView.setPadding(padding, 0, padding, 0);
        rightLayout.addView(rightView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The title takes no position from its siblings; the 72dp side margins keep it clear of
        // the left and right views, and longer text is cut with an ellipsis at the end.
        titleView = new TextView(context);
        titleView.setId(R.id.action_bar_title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = dp(72);
        titleParams.rightMargin = dp(72);
        addView(titleView, titleParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height from the layout the bar takes the standard action bar height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // E.g. wrap_content arrives as AT_MOST and is replaced, while match_parent under an
            // exact parent or a fixed height passes through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: at density 2.625, 12dp gives 31.5 +
     * 0.5 = 32.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * getLeftView, getLeftButton, getLeftImageView, getBackButton and getBackView all return this
     * same back button.
     */
    public ImageView getLeftView() {
        return leftView;
    }

    public ImageView getLeftButton() {
        return leftView;
    }

    public ImageView getLeftImageView() {
        return leftView;
    }

    public ImageView getBackButton() {
        return leftView;
    }

    public ImageView getBackView() {
        return leftView;
    }

    public TextView getCityView() {
        return cityView;
    }

    /**
     * All three right getters return the same ActionButton.
     */
    public ActionButton getRightView() {
        return rightView;
    }

    public ActionButton getRightButton() {
        return rightView;
    }

    public ActionButton getRightImageView() {
        return rightView;
    }

    /**
     * Both return the right text action.
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getRightText() {
        return rightTextView;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button frees its space.
     */
    public void setLeftVisible(boolean visible) {
        leftView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows or hides the back button. */
    public void setDisplayHomeAsUp(boolean show) {
        setLeftVisible(show);
    }

    /** Shows or hides the whole right side: progress, text action and image action. */
    public void setRightVisible(boolean visible) {
        rightLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTextVisible(boolean visible) {
        rightTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showRightText(boolean show) {
        setRightTextVisible(show);
    }

    /**
     * The right action button. It shows an image like any ImageView, or a short text label once
     * setText is called (setImageResource shows the image again).
     */
    public static class ActionButton extends ImageView {
        /**
         * Paint for the label, centre-aligned so the x in onDraw is the middle of the text; 15sp
         * and the default text colour match the text action.
         */
        private final Paint textPaint;
        /**
         * The label; null while the button shows an image.
         */
        private CharSequence text;

        public ActionButton(Context context) {
            this(context, null);
        }

        public ActionButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                    getResources().getDisplayMetrics()));
            textPaint.setColor(getResources().getColor(R.color.default_text_color));
        }

        public void setText(int resId) {
            setText(getResources().getText(resId));
        }

        public void setText(CharSequence text) {
            this.text = text;
            // Clears the image so only the label is drawn; requestLayout is needed because the
            // width now comes from the text.
            setImageDrawable(null);
            requestLayout();
            invalidate();
        }

        @Override
        public void setImageResource(int resId) {
            // Dropping the label lets onMeasure and onDraw fall back to plain ImageView behaviour.
            text = null;
            super.setImageResource(resId);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (text != null) {
                // Width is the text's width plus both paddings, e.g. 40px of text with 32px
                // padding on each side asks for 104px. resolveSize keeps it within the parent's
                // limit, and the height stays as measured.
                int width = (int) Math.ceil(textPaint.measureText(text, 0, text.length()))
                        + getPaddingLeft() + getPaddingRight();
                setMeasuredDimension(resolveSize(width, widthMeasureSpec), getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (text != null) {
                Paint.FontMetrics metrics = textPaint.getFontMetrics();
                // Centre of the area inside the padding.
                float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
                // Places the baseline so the text is centred vertically: with height 112, ascent
                // -28 and descent 8, y = 56 + 10 = 66, so the text spans 38 to 74 around the
                // middle at 56.
                float y = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
                canvas.drawText(text, 0, text.length(), x, y, textPaint);
            }
        }
    }
}
