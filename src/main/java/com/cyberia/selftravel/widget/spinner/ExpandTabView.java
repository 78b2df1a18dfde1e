/*
 * Builds a horizontal row of equally weighted TextView tabs from the titles, tying each tab to the
 * view at the same index. One PopupWindow, half the screen high, serves every tab: toggling puts
 * the chosen view in its FrameLayout and shows it under the row. openTab records which tab is
 * open. The dismiss listener resets it and the highlight however the popup closes, including a
 * touch outside it.
 */
package com.cyberia.selftravel.widget.spinner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyberia.selftravel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs. Tapping a tab drops its view down below the row; tapping it again, or
 * dismiss(), closes it.
 */
public class ExpandTabView extends LinearLayout {

    private final List<TextView> tabs = new ArrayList<TextView>();
    private final List<View> tabViews = new ArrayList<View>();
    private final FrameLayout popupContent;
    private final PopupWindow popup;
    /**
     * -1 means no drop-down is open.
     */
    private int openTab = -1;

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) {
            setBackgroundResource(R.color.white);
        }
        popupContent = new FrameLayout(context);
        // The height is half the display in pixels, e.g. 960 for a 1920 px screen.
        popup = new PopupWindow(popupContent, LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels / 2);
        popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs on every close, whether from dismiss(), a touch outside or toggle
                // switching tabs, so toggle must set openTab only after closing.
                openTab = -1;
                updateTabs();
            }
        });
    }

    /** One tab per title; the view at the same index is what the tab drops down. */
    public void setTabs(ArrayList<String> titles, ArrayList<View> views) {
        // Closes any open drop-down first, since its index refers to the old tabs.
        dismiss();
        removeAllViews();
        tabs.clear();
        tabViews.clear();
        // Views pair with titles by index, so views needs at least as many entries as titles, or
        // toggle fails on get.
        tabViews.addAll(views);
        int height = getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_bar_arrow_expand, 0);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                }
            });
            tabs.add(tab);
            // A width of 0 with weight 1 splits the row's width equally among the tabs.
            addView(tab, new LayoutParams(0, height, 1));
        }
        updateTabs();
    }

    private void toggle(int position) {
        if (openTab == position) {
            dismiss();
            return;
        }
        // The order matters here: popup.dismiss fires onDismiss, which sets openTab to -1, so the
        // new index is set afterwards. Clearing the frame detaches the previous tab's view before
        // the next one is added.
        popup.dismiss();
        popupContent.removeAllViews();
        popupContent.addView(tabViews.get(position));
        openTab = position;
        updateTabs();
        popup.showAsDropDown(this);
    }

    private void updateTabs() {
        int normal = getResources().getColor(R.color.default_text_color);
        int highlight = getResources().getColor(R.color.base_blue);
        for (int i = 0; i < tabs.size(); i++) {
            // The selected state lets state-based drawables on the tab follow the open tab.
            tabs.get(i).setSelected(i == openTab);
            tabs.get(i).setTextColor(i == openTab ? highlight : normal);
        }
    }

    public String getTitle(int position) {
        // Returns the tab's current text, which setTitle may have changed.
        return tabs.get(position).getText().toString();
    }

    public void setTitle(String title, int position) {
        tabs.get(position).setText(title);
    }

    /** Closes the open drop-down; false when none was open. */
    public boolean dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
