/*
 * Runs a search when Enter is pressed in the search field. The trimmed text becomes the activity's
 * search keyword, the fragments are removed and rebuilt, and the scenic or the video result
 * fragment is shown according to searchType.
 */
package com.cyberia.selftravel.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    private final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter acts, so the key-up of the same press does not search a
        // second time.
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            String searchInput = this.activity.searchInput.getText().toString()
                    .trim();
            // Blank or all-space input starts no search.
            if (TextUtils.isEmpty(searchInput)) {
                return false;
            }

            // The keyword is stored before the fragments are removed and rebuilt, and one is shown
            // only after that.
            this.activity.searchKeyword = searchInput;

            this.activity.removeFragments();
            this.activity.initFragments();

            // Type 1 shows scenic results and type 2 video results; any other value shows neither.
            switch (this.activity.searchType) {
                case 1: {
                    this.activity.showFragment(this.activity.scenicFragment);
                    break;
                }
                case 2:
                    this.activity.showFragment(this.activity.videoFragment);
                    break;
            }
        }
        // Returns false in every case, so the key event still reaches default handling.
        return false;
    }

}
