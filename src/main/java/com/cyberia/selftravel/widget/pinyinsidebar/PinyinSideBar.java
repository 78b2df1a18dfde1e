/*
 * Draws 27 labels, each centred in an equal horizontal slice of the view's height, with the
 * selected one in a second colour. A press or move maps the touch Y to a slice index and clamps
 * it; only when that index changes does it update the selection, show the letter dialog, call the
 * listener and redraw. Lifting or cancelling clears the selection and hides the dialog. The
 * selected index is the state that touch handling and drawing share.
 */
package com.cyberia.selftravel.widget.pinyinsidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyberia.selftravel.R;

/**
 * The letter index at the side of a city list: A to Z and "#" top to bottom. Touching or sliding
 * over it reports each letter reached to the listener and shows it in the letter dialog, which is
 * hidden again when the finger lifts.
 */
public class PinyinSideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String character);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int selectedColor;
    private OnLetterChangedListener listener;
    private TextView letterDialog;
    /**
     * -1 means no letter is highlighted; it is reset on up and cancel.
     */
    private int selected = -1;

    public PinyinSideBar(Context context) {
        this(context, null);
    }

    public PinyinSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = getResources().getColor(R.color.more_item_text);
        selectedColor = getResources().getColor(R.color.base_blue);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setLetterDialog(TextView letterDialog) {
        this.letterDialog = letterDialog;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width defaults to 24dp, 48 px at density 2, unless the spec sets another; the height
        // takes what the parent offers.
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At 540 px height each of the 27 cells is 540 / 27 = 20 px high.
        float cellHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // below the cell centre: with ascent -14 and descent 4 the baseline sits 5 px lower,
            // which centres the glyph.
            float y = cellHeight * i + cellHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            if (letterDialog != null) {
                letterDialog.setVisibility(GONE);
            }
            invalidate();
            return true;
        }
        // At height 540, y = 45 gives 45 / 540 × 27 = 2.25, index 2, "C". The clamp keeps a finger
        // that slides past the ends in range: y = 600 gives 30, clamped to 26, "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Only a change is reported, so moving within one cell does not call the listener again.
        if (index != selected) {
            selected = index;
            if (letterDialog != null) {
                letterDialog.setText(LETTERS[index]);
                letterDialog.setVisibility(VISIBLE);
            }
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        // Every event is consumed, including the first press, so the view keeps getting the moves
        // that follow.
        return true;
    }
}
