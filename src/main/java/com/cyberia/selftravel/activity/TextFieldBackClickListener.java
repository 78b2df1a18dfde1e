package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

/**
 * Back action for the text field editor; closes without saving.
 */
class TextFieldBackClickListener extends ClickListener {

    final TextFieldEditActivity activity;

    TextFieldBackClickListener(TextFieldEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.finish();
    }
}
