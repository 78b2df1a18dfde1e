/*
 * Edits the reason of one must-play place. onCreate takes the passed model or a fresh one and
 * fills the title and text box. onClick then either closes without a result or, on finish, writes
 * the trimmed reason back into that same model and returns it.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.MustPlayModel;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.ActionBar;

/**
 * Adds a must-play place of the scenic area named "extra_scenic_—name": the user gives the reason,
 * and the place ("extra_must_play_model", a new one when none is passed) comes back under the same
 * key with RESULT_OK.
 */
public class AddMustPlayActivity extends BaseActivity implements View.OnClickListener {
    private MustPlayModel mustPlayModel;
    private EditText reasonEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_field_edit);
        mustPlayModel = getIntent().getParcelableExtra("extra_must_play_model");
        // Without a passed model the screen works on a new, empty one, so a reason can still be
        // set and returned.
        if (mustPlayModel == null) {
            mustPlayModel = new MustPlayModel();
        }
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        String scenicName = getIntent().getStringExtra("extra_scenic_—name");
        // An untitled model, such as a new one, shows the scenic name instead.
        actionBar.setTitle(TextUtils.isEmpty(mustPlayModel.title) ? scenicName : mustPlayModel.title);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(this);
        actionBar.setRightVisible(true);
        actionBar.getRightText().setText(R.string.finish);
        actionBar.getRightText().setOnClickListener(this);
        reasonEdit = (EditText) findViewById(R.id.et_text);
        reasonEdit.setHint(R.string.must_play_reason_hint);
        reasonEdit.setText(mustPlayModel.reason);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.action_bar_right_text:
                String reason = reasonEdit.getText().toString().trim();
                // A blank or whitespace-only reason shows the hint as a toast and keeps the screen
                // open without setting a result.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.show(this, R.string.must_play_reason_hint);
                    return;
                }
                // Only the reason changes; any other fields of a passed model go back as they
                // came.
                mustPlayModel.reason = reason;
                Intent data = new Intent();
                data.putExtra("extra_must_play_model", mustPlayModel);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }
}
