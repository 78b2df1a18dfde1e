/*
 * Lets the user rate an order and write a comment about it, then posts the comment to the server.
 * The order's comment data arrives as a WriteComment parcelable in the launching intent, and the
 * screen closes at once if it is missing. Tapping save checks the rating first and the text
 * second. It then copies both into that object and sends content, star and trade_no while a
 * loading dialog that cannot be dismissed stays up. onCommentSuccess and onCommentFailure are
 * package-visible so the callback objects built with this activity can report back. Both close the
 * dialog, and only success closes the screen.
 */
package com.cyberia.selftravel.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.model.WriteComment;
import com.cyberia.selftravel.util.AppLogger;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class AddOrderCommentActivity extends BaseActivity implements View.OnClickListener {
    
    private PopupWindow popupWindow;
    private RatingBar ratingBar;
    private EditText contentEdit;
    private Button submitButton;
    private LoadingDialog loadingDialog;
    private View rootContainer;
    private Context context;
    /**
     * Comment data from the intent; submit overwrites its content and star, and its object_id is
     * sent as trade_no.
     */
    private WriteComment comment;
    
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getApplicationContext();
        Intent intent = this.getIntent();
        comment = intent.getParcelableExtra("extra_write_comment");
        // With no comment there is nothing to attach a rating to, so the screen finishes before
        // any view is created, and every view field stays null.
        if(comment == null) {
            finish();
            return;
        }
        
        this.setContentView(R.layout.activity_add_order_comment);
        rootContainer = this.findViewById(R.id.root_container);
        initViews();
    };
    
    private void initViews() {
        initActionBar();
        ratingBar = (RatingBar) findViewById(R.id.comment_rating);
        contentEdit = (EditText) findViewById(R.id.comment_text);
        submitButton = (Button) findViewById(R.id.ok_btn);
        // The button is hidden, so the action bar's right text is the visible way to submit; both
        // ids share one branch in onClick.
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);
        
        loadingDialog = new LoadingDialog(this);
        loadingDialog.getConfirmButton().setVisibility(View.GONE);
        loadingDialog.setTitle(R.string.dialog_title_publishing_comments);
        loadingDialog.setMessage(R.string.dialog_content_publishing_comments);
        loadingDialog.getCancelButton().setText(R.string.dialog_cancel_sending);
        // Back presses and outside taps cannot close the dialog while the request runs; only its
        // own cancel button, wired to CancelSendListener, or the result methods dismiss it.
        loadingDialog.getDialog().setCancelable(false);
        loadingDialog.getDialog().setCanceledOnTouchOutside(false);
        loadingDialog.setListener(new CancelSendListener(this));
    }
    
    final void dismissLoadingDialog() {
        // Returns quietly when onCreate finished early and left the dialog null, or when the
        // dialog is already hidden.
        if(loadingDialog==null || !loadingDialog.getDialog().isShowing()) {
            return;
        }
        loadingDialog.dismiss();
    }
    
    private void initActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle("写评论");
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(this);
        actionBar.setRightVisible(true);
        actionBar.getRightText().setText("保存");
        actionBar.getRightText().setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so one comment is not posted twice.
        if(ClickUtils.isFastClick()) {
            return;
        }
        
        switch (v.getId()) {
            case R.id.ok_btn:
            case R.id.action_bar_right_text:
                // A rating of 0 means no star was chosen; the rating is checked before the text,
                // so at most one toast appears per tap.
                if(ratingBar.getRating() == 0) {
                    Toast.makeText(this, R.string.comment_edit_input_rating, Toast.LENGTH_SHORT).show();
                } else if(TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    Toast.makeText(this, R.string.comment_edit_input_content, Toast.LENGTH_SHORT).show();
                } else {
                    comment.content = contentEdit.getText().toString().trim();
                    comment.star = ratingBar.getRating();
                    submitComment();
                }
                break;
            case R.id.action_bar_left:
                this.finish();
                break;
        }
    }
    private void submitComment() {
        String url = ServerAPI.Comments.ORDER_COMMENT;
        
        AppLogger.debug("posting comment, mComment=%s", new Gson().toJson(comment));
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", comment.content);
        // The float rating is cast to int, which truncates: a rating of 3.5 is sent as "3".
        params.put("star", (int) comment.star + "");
        params.put("trade_no", comment.object_id);
        
        // This literal message replaces the resource message set in initViews for this request.
        loadingDialog.setMessage("请稍后，正在发布评论！");
        loadingDialog.getDialog().show();
        RequestManager.getInstance().sendRequest(url, StatusResponse.class, new CommentSuccessCallback(this), new CommentFailureCallback(this), false, params, requestTag);
    }
    
    /**
     * Success closes the dialog, shows a toast and leaves the screen.
     */
    final void onCommentSuccess() {
        loadingDialog.dismiss();
        Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
        finish();
    }
    
    /**
     * Failure keeps the screen open with the typed text and rating intact, so the user can submit
     * again.
     */
    final void onCommentFailure() {
        loadingDialog.dismiss();
        Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down so its window does not outlive
        // the activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
    
}
