package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * Edits one line of text, such as the user name. The caller passes "extra_title", the current
 * text as "extra_text" and whether an empty text may be saved as "extra_allow_empty"; the saved,
 * trimmed text comes back as "extra_text" with RESULT_OK.
 */
public class TextFieldEditActivity extends BaseActivity {
    Context context;
    String originalText;
    String currentText;
    boolean allowEmpty;
    View saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_text_field_edit);
        originalText = getIntent().getStringExtra("extra_text");
        if (originalText == null) {
            originalText = "";
        }
        currentText = originalText;
        allowEmpty = getIntent().getBooleanExtra("extra_allow_empty", false);

        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(getIntent().getStringExtra("extra_title"));
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new TextFieldBackClickListener(this));
        actionBar.setRightVisible(true);
        actionBar.getRightText().setText(R.string.save);
        saveButton = actionBar.getRightText();
        saveButton.setOnClickListener(new TextFieldSaveClickListener(this));
        // Nothing to save until the text changes.
        saveButton.setEnabled(false);

        EditText editText = (EditText) findViewById(R.id.et_text);
        editText.setText(originalText);
        editText.setSelection(originalText.length());
        editText.addTextChangedListener(new TextFieldNameWatcher(this, editText));
    }

    final void save() {
        Intent data = new Intent();
        data.putExtra("extra_text", currentText);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
