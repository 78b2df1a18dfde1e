/*
 * Starts a scenic search on Enter key-down: the trimmed text becomes the keyword, the current
 * fragment is removed, and the search fragment is prepared and then shown. Blank input and every
 * other key change nothing, and false is returned in all cases, so default key handling continues.
 */
package com.cyberia.selftravel.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class SearchScenicKeyListener implements View.OnKeyListener {
    private final SearchScenicActivity activity;

    SearchScenicKeyListener(SearchScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            String searchInput = this.activity.searchEditText.getText().toString()
                    .trim();
            if (TextUtils.isEmpty(searchInput)) {
                return false;
            }
            this.activity.searchKeyword = searchInput;
            this.activity.removeFragment();
            this.activity.showSearchFragment();
            this.activity.showFragment(this.activity.searchFragment);
        }
        return false;
    }

}
