/*
 * Shows one notice's content and creation time, taken from the "extra_notice" parcelable; the back
 * button closes the screen. When the extra is missing, both text views are left unset.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.model.NoticeMode;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    protected String className = NoticeDetailActivity.class.getName();

    private Context appContext;
    private LayoutInflater inflater;

    private NoticeMode notice;

    private TextView contentView;
    private TextView dateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        inflater = LayoutInflater.from(this);

        setContentView(R.layout.notice_detail);

        // This is null when the extra is absent, and bindNotice checks for that.
        notice = this.getIntent().getParcelableExtra("extra_notice");
        // initViews must run before bindNotice, because bindNotice writes into the views it looks
        // up.
        initViews();
        bindNotice();
        initActionBar();
    }

    private void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);

        actionBar.setTitle(R.string.notice_detail);

        // The title and bar colours come from static fields on ValidationUtils.
        actionBar.getTitleView().setTextColor(ValidationUtils.titleTextColor);
        actionBar.setBackgroundColor(ValidationUtils.actionBarColor);
        actionBar.getLeftView().setImageResource(
                R.drawable.special_action_bar_back_selecter);

        actionBar.getLeftView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are ignored.
        if(ClickUtils.isFastClick()) return;

        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;

            default:
                break;
        }
    }

    private void initViews() {
        contentView = (TextView) findViewById(R.id.content);
        dateView = (TextView) findViewById(R.id.date);
    }

    private void bindNotice() {
        if (notice != null) {
            contentView.setText(notice.content);
            dateView.setText(notice.create_time);
        }
    }
}
