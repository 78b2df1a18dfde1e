/*
 * setViewPager ties this bar to a pager: it registers a listener that keeps current equal to the
 * pager's page, rebuilds one tab per adapter page and reads the starting page. current is the
 * shared state, read by updateTabs for colours and by onDraw for where the underline goes. A tab
 * tap only asks the pager to turn, and the highlight moves when the pager reports the new page.
 * Tabs come from the adapter at the time of the call, so the adapter must be set first, and a
 * later change in page count is not shown until setViewPager is called again.
 */
package com.cyberia.selftravel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberia.selftravel.R;

/**
 * A row of tabs over a ViewPager, one per page titled by the adapter's getPageTitle. Tapping a tab
 * turns the pager to it; the current tab is highlighted and underlined. Page changes are passed
 * on to the listener set with setOnPageChangeListener.
 */
public class HeaderTab extends LinearLayout {

    /**
     * Colour is set once in the constructor; the same paint draws the underline.
     */
    private final Paint indicatorPaint = new Paint();
    private android.support.v4.view.ViewPager pager;
    /**
     * Read at each pager callback, so it can be set before or after setViewPager.
     */
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Index of the highlighted and underlined tab.
     */
    private int current;

    public HeaderTab(Context context) {
        this(context, null);
    }

    public HeaderTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw unless this flag is cleared, and the underline is drawn
        // there.
        setWillNotDraw(false);
        indicatorPaint.setColor(getResources().getColor(R.color.base_blue));
        if (getBackground() == null) {
            setBackgroundResource(R.color.white);
        }
    }

    public void setViewPager(android.support.v4.view.ViewPager viewPager) {
        pager = viewPager;
        // Covers swipes and tab taps alike, since both reach the pager.
        pager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // current is updated before forwarding, so the outside listener already sees the
                // new tab highlighted.
                current = position;
                updateTabs();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });

        // Tabs from an earlier call are removed before the new ones are built.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int height = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        // With no adapter no tabs are built, and the underline is skipped because current is not
        // below the child count.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // current is not set here; it changes in onPageSelected, which the pager does
                    // not call for the page it already shows.
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, height, 1));
        }
        // The pager sends no selection for the page already shown, so the starting page is read
        // directly.
        current = pager.getCurrentItem();
        updateTabs();
    }

    public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private void updateTabs() {
        int normal = getResources().getColor(R.color.default_text_color);
        int highlight = getResources().getColor(R.color.base_blue);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == current);
            tab.setTextColor(i == current ? highlight : normal);
        }
        // The underline lives in onDraw, so it only moves after a redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the underline when there are no tabs or current is past the last one.
        if (current < getChildCount()) {
            View tab = getChildAt(current);
            // 2 dp: at density 3 the line is 6 px tall and sits on the bottom edge, spanning the
            // tab's width.
            float lineHeight = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
