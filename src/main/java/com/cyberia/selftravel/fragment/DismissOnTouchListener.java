/*
 * Touch listener that dismisses the detail fragment's dialog on any touch event, and returns true
 * so the event is consumed there.
 */
package com.cyberia.selftravel.fragment;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
    final ScenicDetailFragment fragment;

    DismissOnTouchListener(ScenicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.dialog.dismiss();
        return true;
    }
}
