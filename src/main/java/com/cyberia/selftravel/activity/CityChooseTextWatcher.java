/*
 * Text watcher that re-filters the city list on every keystroke by passing the field's current
 * text to the activity's setupData; the before and after callbacks do nothing.
 */
package com.cyberia.selftravel.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CityChooseTextWatcher implements TextWatcher {
    private final CityChooseActivity activity;

    CityChooseTextWatcher(CityChooseActivity activity) {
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
        // The whole field content is used, not only the range given by start and count.
        String input = s.toString();
        this.activity.setupData(input);
    }

}
