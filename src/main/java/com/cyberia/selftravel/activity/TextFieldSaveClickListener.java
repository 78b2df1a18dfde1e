/*
 * Calls the text field editing activity's save method on each single click that the ClickListener
 * base delivers.
 */
package com.cyberia.selftravel.activity;

import android.view.View;

import com.cyberia.selftravel.support.ClickListener;

class TextFieldSaveClickListener extends ClickListener {

    final TextFieldEditActivity activity;

    TextFieldSaveClickListener(TextFieldEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.save();
    }
}
