/*
 * Shows one comment together with the other comments on its target, and lets the user vote for it
 * and add a reply. onCreate reads the comment and target from the intent, wires the action bar,
 * list and send box, then calls refreshComments. That starts a fresh PagedLoader whose answer
 * reaches onLoadFinished or onLoadError. Posting and voting are sent through RequestManager under
 * requestTag, and their answers go to separate listener objects. onCommentPosted and
 * onCommentPostFailed are the screen's two outcomes of a post.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ScenicCommentAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One comment ("extra_comment_data") above the other comments on the same object ("extra_id" of
 * type "extra_type", a scenic area when no type is passed), newest first. The action bar's praise
 * button votes for the comment; the box at the bottom posts a new comment; pulling down reloads.
 */
public class CommentDetailsActivity extends BaseActivity implements View.OnClickListener, DataLoader.OnLoadListener {
    private Comment comment;
    private int targetId;
    private ServerAPI.Comments.Type targetType;
    private PullToRefreshRecyclerView refreshView;
    private ScenicCommentAdapter adapter;
    private PagedLoader<Comment.CommentPage> commentLoader;
    private EditText commentEdit;
    private View sendButton;
    private TextView voteCountView;
    private View voteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        comment = getIntent().getParcelableExtra("extra_comment_data");
        // Without a comment there is nothing to show, so the screen closes before any view is set
        // up; the return keeps the rest of onCreate from running.
        if (comment == null) {
            finish();
            return;
        }
        // -1 stands when no target id is passed.
        targetId = getIntent().getIntExtra("extra_id", -1);
        targetType = (ServerAPI.Comments.Type) getIntent().getSerializableExtra("extra_type");
        if (targetType == null) {
            targetType = ServerAPI.Comments.Type.SCENIC;
        }
        setContentView(R.layout.activity_comment_details);

        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.comment_details_title);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(this);
        voteButton = actionBar.getRightImageView();
        // An already voted comment shows the selected praise icon and its button stays disabled,
        // so the user can't vote it again from this screen.
        actionBar.getRightImageView().setImageResource(comment.isVoted
                ? R.drawable.ic_action_bar_praise_selected : R.drawable.ic_action_bar_praise_selecter);
        voteButton.setEnabled(!comment.isVoted);
        voteButton.setOnClickListener(this);

        ((TextView) findViewById(R.id.text)).setText(comment.content);
        voteCountView = (TextView) findViewById(R.id.comment_vote_count);
        voteCountView.setText(String.valueOf(comment.voteCount));

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);
        // Only pull-down refresh is enabled; there is no pull-up loading of further pages here.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new CommentDetailsRefreshListener(this));
        RecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ScenicCommentAdapter(this);
        recyclerView.setAdapter(adapter);

        commentEdit = (EditText) findViewById(R.id.comment_text);
        sendButton = findViewById(R.id.ok_btn);
        sendButton.setOnClickListener(this);

        refreshComments();
    }

    /**
     * Reloads the comments from the first page.
     */
    final void refreshComments() {
        // A new loader each time drops any paging state, so a refresh always starts again from the
        // first page.
        commentLoader = new PagedLoader<Comment.CommentPage>(requestTag, Comment.CommentPage.class);
        commentLoader.setUrl(ServerAPI.Comments.buildUrl(this, targetId, targetType));
        commentLoader.load(this, 0);
    }

    @Override
    public void onLoadFinished(Object data, int requestCode) {
        // Called first so the pull indicator stops on every answer, even an empty one.
        refreshView.onRefreshComplete();
        Comment.CommentPage page = (Comment.CommentPage) data;
        List<Comment> comments = new ArrayList<Comment>();
        // A missing page or list leaves an empty list, which clears the adapter.
        if (page != null && page.list != null) {
            for (Comment item : page.list) {
                // The shown comment is already on top of the screen.
                if (item.id != comment.id) {
                    comments.add(item);
                }
            }
        }
        // The shown order comes from this client-side sort, not from the order of the page.
        Collections.sort(comments, new CommentDetailsTimeComparator(this));
        adapter.setDataItems(comments);
    }

    @Override
    public void onLoadError(int requestCode, VolleyError error) {
        // The spinner stops on failure too, and the error is then reported through
        // ValidationUtils.
        refreshView.onRefreshComplete();
        ValidationUtils.handleError(this, error);
    }

    final void onCommentPosted(Comment posted) {
        // The new post goes on top of the shown list without a reload; the adapter's list is
        // reused when it has one.
        List<Comment> comments = adapter.getDataItems();
        if (comments == null) {
            comments = new ArrayList<Comment>();
        }
        comments.add(0, posted);
        adapter.setDataItems(comments);
        commentEdit.setText("");
        // Send was disabled in postComment. Enabling it here and in onCommentPostFailed lets the
        // next comment be sent.
        sendButton.setEnabled(true);
    }

    /**
     * The typed text stays, so the user can send it again.
     */
    final void onCommentPostFailed() {
        sendButton.setEnabled(true);
        ToastUtils.show(this, R.string.comment_submit_failed);
    }

    private void postComment(String content) {
        Comment newComment = new Comment();
        newComment.content = content;
        // The body is the target's params for this id and type, plus the text under "content".
        Map<String, String> params = ServerAPI.Comments.getVoteParams(getApplicationContext(), targetId, targetType);
        params.put("content", content);
        sendButton.setEnabled(false);
        // The local comment holding the text is handed to the success listener along with the
        // server's answer.
        RequestManager.getInstance().postJson(ServerAPI.Comments.URL, Comment.CommentPostResponse.class,
                new CommentDetailsPostSuccessListener(this, newComment), new CommentDetailsPostErrorListener(this),
                false, params, requestTag);
    }

    private void voteComment() {
        // Disabled while the vote is sent; the error listener enables it again.
        voteButton.setEnabled(false);
        // The vote is a POST with no body to the comment's vote URL. The success listener receives
        // the count view, the button and the comment so it can update them.
        RequestManager.getInstance().request(Request.Method.POST, ServerAPI.Comments.voteUrl(comment.id), null,
                Comment.CommentVoteResponse.class,
                new CommentDetailsVoteSuccessListener(this, voteCountView, voteButton, comment),
                new CommentDetailsVoteErrorListener(this, voteButton), requestTag);
    }

    @Override
    public void onClick(View v) {
        // A second tap in quick succession is dropped, which keeps a double tap from posting or
        // voting twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.action_bar_right:
                voteComment();
                break;
            case R.id.ok_btn:
                String content = commentEdit.getText().toString().trim();
                // Whitespace-only text counts as empty: a toast asks for content and nothing is
                // sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(this, R.string.comment_edit_input_content);
                } else {
                    postComment(content);
                }
                break;
        }
    }
}
