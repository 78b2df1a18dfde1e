/*
 * Collects feedback text and a contact string and posts them as JSON when the send button in the
 * action bar is tapped. One text watcher observes both edit fields, and one click handler serves
 * both survey link views. submitFeedback reads both fields at the moment it is called and passes
 * the response and the error to listener objects built on this activity.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.FeedbackResult;
import com.cyberia.selftravel.support.ClickListener;
import com.cyberia.selftravel.widget.ActionBar;

public class FeedbackActivity extends BaseActivity {
    EditText contentEdit;
    EditText contactEdit;
    String hainanSurveyUrl = "http://www.sojump.com/jq/4299567.aspx";
    private ClickListener linkClickHandler;
    String nonHainanSurveyUrl = "http://www.sojump.com/jq/4290564.aspx";
    private View sendButton;
    boolean submitting;

    /**
     * The handler is created in the constructor, before onCreate, so it already exists when the
     * two link views are bound.
     */
    public FeedbackActivity() {
        this.linkClickHandler = new FeedbackContactClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupActionBar();
        this.contentEdit = (EditText) findViewById(R.id.content);
        this.contactEdit = (EditText) findViewById(R.id.contact);
        // A single watcher instance receives text changes from both fields.
        FeedbackTextWatcher textWatcher = new FeedbackTextWatcher(this);
        this.contentEdit.addTextChangedListener(textWatcher);
        this.contactEdit.addTextChangedListener(textWatcher);
        findViewById(R.id.tv_hainan).setOnClickListener(this.linkClickHandler);
        findViewById(R.id.tv_non_hainan).setOnClickListener(this.linkClickHandler);
    }

    private void setupActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.action_bar_title_feedback);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new FeedbackBackClickListener(this));
        this.sendButton = actionBar.getRightButton();
        ((ImageView) this.sendButton).setImageResource(R.drawable.ic_action_bar_send_selecter);
        this.sendButton.setOnClickListener(new FeedbackSubmitClickListener(this));
        // submitting starts as false every time the action bar is set up.
        this.submitting = false;
    }

    final void submitFeedback() {
        String content = this.contentEdit.getText().toString();
        String contact = this.contactEdit.getText().toString();
        // Empty fields are sent as empty strings, because getText().toString() on blank input
        // returns "".
        RequestManager.getInstance().postJson(ServerAPI.Feedback.submitUrl, FeedbackResult.class, new FeedbackResponseListener(this), new FeedbackErrorListener(this), false, ServerAPI.Feedback.buildParams(content, contact), this.requestTag);
    }
}
