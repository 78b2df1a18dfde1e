package com.cyberia.selftravel.support;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a second click coming less than 500 ms after the one before.
 * Subclasses override one of onViewClick, onSingleClick, onClicked or onViewClicked, which is
 * called for each click let through (each of these hands on to the next until one is
 * overridden). A subclass that overrides onClick itself handles every click, unfiltered.
 */
public abstract class ClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private long lastClickTime = -MIN_CLICK_INTERVAL_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }

    public void onViewClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        onClicked(v);
    }

    public void onClicked(View v) {
        onViewClicked(v);
    }

    public void onViewClicked(View v) {
    }
}
