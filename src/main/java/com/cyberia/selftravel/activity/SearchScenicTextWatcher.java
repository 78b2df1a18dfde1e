/*
 * Watches the scenic search field. When the trimmed text becomes empty, it shows the search
 * container, brings it to the front and hides the fragment container. Non-empty text changes
 * nothing here; the search itself starts from the key listener.
 */
package com.cyberia.selftravel.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchScenicTextWatcher implements TextWatcher {
    private final SearchScenicActivity activity;

    SearchScenicTextWatcher(SearchScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {// 输入完毕之时
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {// 输入之前
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {// 输入过程
        // Reads the field itself instead of s and trims it, so input of only spaces also counts as
        // empty.
        String input = this.activity.searchEditText.getText().toString()
                .trim();
        if (TextUtils.isEmpty(input)) {
            this.activity.searchContainer.setVisibility(View.VISIBLE);
            this.activity.searchContainer.bringToFront();
            this.activity.fragmentContainer.setVisibility(View.GONE);
        }
    }

}
