package com.cyberia.selftravel.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back closes an open filter dropdown first; only when none is open does back go on as usual.
 */
class SpecialKeyListener implements View.OnKeyListener {
    final SpecialListFragment fragment;

    SpecialKeyListener(SpecialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return fragment.dismissTabs();
        }
        return false;
    }
}
