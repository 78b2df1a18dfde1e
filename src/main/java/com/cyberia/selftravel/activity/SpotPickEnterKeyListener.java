/*
 * Starts a spot search when Enter is pressed in the filter field. The typed text becomes the
 * activity's keyword, and the search result fragment is shown.
 */
package com.cyberia.selftravel.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class SpotPickEnterKeyListener implements View.OnKeyListener {

    final SpotPickActivity activity;

    SpotPickEnterKeyListener(SpotPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter searches, so one press runs it once. Every path returns
        // false, leaving the key event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String key = activity.filterEdit.getText().toString();
            // Empty text leaves the keyword and the current view as they were.
            if (TextUtils.isEmpty(key)){
                return false;
            }
            activity.keyword = key;
            activity.restoreView();
            activity.showSearchResult();
            activity.showFragment(activity.searchFragment);
            return false;
        }
        return false;
    }
}
