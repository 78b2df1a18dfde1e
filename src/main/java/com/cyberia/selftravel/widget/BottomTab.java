/*
 * Builds the four tabs in code as equal-width TextViews and sends every tap through select, which
 * keeps the single selected index. select ignores a tap on the tab already chosen, stores the new
 * index, recolours every tab through updateTabs and only then calls the listener. The constructor
 * also runs updateTabs, so the first tab is highlighted without any listener call. A listener can
 * be set at any time; taps made before it is set still change the selection.
 */
package com.cyberia.selftravel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberia.selftravel.R;

/**
 * The main screen's bottom bar with four tabs: scenic (0), live (1), discovery (2) and me (3).
 * The scenic tab starts selected. Tapping another tab selects it and tells the listener.
 */
public class BottomTab extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * The order of this array fixes the position each tab reports, and its length sizes the tabs
     * array and the build loop.
     */
    private static final int[] TITLES = {R.string.bottom_tab_title_areas,
            R.string.bottom_tab_title_live, R.string.bottom_tab_title_discovery,
            R.string.bottom_tab_title_me};

    private final TextView[] tabs = new TextView[TITLES.length];
    /**
     * Index of the highlighted tab, kept in step with the tabs' colours by updateTabs.
     */
    private int selected = 0;
    private OnTabSelectedListener listener;

    public BottomTab(Context context) {
        this(context, null);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A background given through the XML attributes is kept; white is only a fallback.
        if (getBackground() == null) {
            setBackgroundResource(R.color.white);
        }
        int height = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        for (int i = 0; i < TITLES.length; i++) {
            // Each click listener captures its own copy of the index, since i keeps changing.
            final int position = i;
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(TITLES[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            tabs[i] = tab;
            // Width 0 with weight 1 splits the bar evenly, so each of the four tabs gets a quarter
            // of the width.
            addView(tab, new LayoutParams(0, height, 1));
        }
        // Without this call no tab would look selected until the first tap.
        updateTabs();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        // A second tap on the current tab sends no callback.
        if (position == selected) {
            return;
        }
        selected = position;
        updateTabs();
        // With no listener set, the selection still changes and only the callback is skipped.
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    private void updateTabs() {
        int normal = getResources().getColor(R.color.more_item_text);
        int highlight = getResources().getColor(R.color.base_blue);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == selected);
            tabs[i].setTextColor(i == selected ? highlight : normal);
        }
    }
}
