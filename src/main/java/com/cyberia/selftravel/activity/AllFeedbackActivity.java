/*
 * Collects a feedback message and a contact detail and posts them to the feedback endpoint. A
 * progress spinner shows in the action bar while the request runs. Opening the screen records an
 * analytics event and reads an integer id from the intent. The send button requires both fields to
 * be non-empty before submitFeedback reads the values saved in fields. The result callbacks are
 * objects built with this activity.
 */
package com.cyberia.selftravel.activity;

import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.circularprogressbar.CircularProgressBar;

import java.util.HashMap;
import java.util.Map;

public class AllFeedbackActivity extends BaseActivity implements View.OnClickListener {

    CircularProgressBar progressBar;
    private ActionBar actionBar;
    private EditText contentEdit;
    private EditText contactEdit;
    private String content;
    private String contact;
    /**
     * Read from the extra_id extra in onCreate; it is 0 when the extra is absent.
     */
    private int feedbackId;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.guider_feedback);
    	// Counted on every creation, including a recreation of the same screen.
    	MobclickAgent.onEvent(activity, "feedback");
    	
    	feedbackId = this.getIntent().getIntExtra("extra_id", 0);
    	
        this.progressBar = (CircularProgressBar) findViewById(R.id.action_bar_progress);
        this.contentEdit = (EditText) findViewById(R.id.content);
        this.contactEdit = (EditText) findViewById(R.id.contact);
        initActionBar();
    };

    private void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setBackgroundResource(R.color.white);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(this);
        actionBar.getTitleView().setTextColor(this.getApplicationContext().getResources().getColor(R.color.black));
        actionBar.setRightVisible(true);
        actionBar.getRightText().setText("发送");
        actionBar.getRightText().setOnClickListener(this);
        actionBar.setTitle("意见反馈");
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored so feedback is not sent twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.action_bar_left:
                this.finish();
                break;
            case R.id.action_bar_right_text:
                // Saved in fields because submitFeedback reads these rather than taking
                // parameters.
                content = contentEdit.getText().toString();
                contact = contactEdit.getText().toString();

                // Only zero-length text is rejected, because nothing is trimmed; a message of
                // spaces passes. Content is checked before contact, so at most one toast appears.
                if(content.length() < 1) {
                    ToastUtils.show(activity, "内容不能为空");
                } else if(contact.length() < 1) {
                    ToastUtils.show(activity, "联系方式不能为空");
                } else {
                    submitFeedback();
                }
                break;
            default:

                break;
        }
    }

    private void submitFeedback() {
    	Map<String, String> params = new HashMap<String, String>();
        params.put("content", this.content);
        params.put("contact", this.contact);

        // The spinner is made visible before the request is sent.
        progressBar.setVisibility(View.VISIBLE);
        String url = ServerAPI.UrlConfig.FEEDBACK;
        RequestManager.getInstance().sendRequest(url, StatusResponse.class, new FeedbackSuccessCallback(this), new FeedbackFailureCallback(this), false, params, requestTag);
    }

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing activity; it
     * just pairs a content string with a contact string.
     */
    public class FeedbackDraft {
        public String content;
        public String contact;

        public FeedbackDraft(String content, String contact) {
            this.content = content;
            this.contact = contact;
        }
    }
}
