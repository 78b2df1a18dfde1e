/*
 * Watches the name field on every change. It decides whether save is enabled and keeps the
 * activity's currentText in step with the field.
 */
package com.cyberia.selftravel.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cyberia.selftravel.util.ToastUtils;

class TextFieldNameWatcher implements TextWatcher {

    final TextFieldEditActivity activity;
    private final EditText editText;

    TextFieldNameWatcher(TextFieldEditActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Save is enabled when the text differs from originalText and is non-empty or allowEmpty
        // is set. For example, an unchanged name disables it, and so does an empty one with
        // allowEmpty false.
        final boolean changed = (activity.allowEmpty || !TextUtils.isEmpty(s)) && !s.toString().equals(activity.originalText);
        activity.saveButton.setEnabled(changed);
        // currentText is trimmed, so leading and trailing spaces never count toward the length
        // limit below.
        activity.currentText = s.toString().trim();

        // Above 12 trimmed characters the text is cut to its first 12; setText runs this
        // watcher again with the shorter text.
        if (activity.currentText.length() > 12) {
            ToastUtils.showToast(activity.context, "用户名最多12个字");
            editText.setText(activity.currentText.substring(0, 12));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
