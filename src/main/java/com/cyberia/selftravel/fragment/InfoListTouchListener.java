package com.cyberia.selftravel.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the enclosing scroll view from taking touches that start on the information list.
 */
class InfoListTouchListener implements View.OnTouchListener {
    final OrderDetailFragment fragment;

    InfoListTouchListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Not consumed, so the list still handles its own clicks.
        return false;
    }
}
