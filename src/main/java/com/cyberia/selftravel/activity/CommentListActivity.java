/*
 * Fetches the comments for one target, sorts them with CommentTimeComparator and lets the user
 * post more. onCreate reads the target id and type, builds the views and starts loadComments. The
 * list response goes to showComments, and the post request carries a locally built Comment for its
 * success listener. addComment puts a comment on top, and each time it runs it writes the running
 * total in postedCount into the activity result.
 */
package com.cyberia.selftravel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ScenicCommentAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.widget.ActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Comments on the object "extra_id" of type "extra_type" (a scenic area when no type is passed),
 * newest first, with a box to post a new one. The number of comments posted is returned as
 * "count" with result code 2.
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * loadComments makes this visible; no code in this class hides it again.
     */
    View loadingView;
    View contentView;
    View emptyView;
    View sendButton;
    private EditText commentEdit;
    private ScenicCommentAdapter adapter;
    /**
     * This is -1 when the intent has no extra_id, and that value is still used in both the list
     * URL and the post parameters.
     */
    private int targetId;
    private ServerAPI.Comments.Type targetType;
    /**
     * Counts the comments added in this screen's lifetime; it only grows.
     */
    private int postedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        targetId = getIntent().getIntExtra("extra_id", -1);
        targetType = (ServerAPI.Comments.Type) getIntent().getSerializableExtra("extra_type");
        if (targetType == null) {
            targetType = ServerAPI.Comments.Type.SCENIC;
        }

        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        String name = getIntent().getStringExtra("extra_name");
        // A missing or empty extra_name falls back to the fixed title string.
        if (TextUtils.isEmpty(name)) {
            actionBar.setTitle(R.string.comment_list_title);
        } else {
            actionBar.setTitle(name);
        }
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(this);

        loadingView = findViewById(R.id.loading_progress);
        contentView = findViewById(R.id.content_container);
        emptyView = findViewById(R.id.empty_hint_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new ScenicCommentAdapter(this);
        recyclerView.setAdapter(adapter);
        commentEdit = (EditText) findViewById(R.id.comment_text);
        sendButton = findViewById(R.id.ok_btn);
        sendButton.setOnClickListener(this);

        loadComments();
    }

    /**
     * Shows the spinner and requests the list for targetId and targetType, tagged with requestTag.
     * The error listener also gets the URL.
     */
    private void loadComments() {
        loadingView.setVisibility(View.VISIBLE);
        String url = ServerAPI.Comments.buildUrl(this, targetId, targetType);
        RequestManager.getInstance().get(url, Comment.CommentList.class, new CommentListResponseListener(this),
                new ScenicDetailErrorListener(this, url), requestTag);
    }

    /**
     * Copies response.list before sorting, so the response object keeps its order. A null list
     * would throw a NullPointerException in the ArrayList copy.
     */
    final void showComments(Comment.CommentList response) {
        List<Comment> comments = new ArrayList<Comment>(response.list);
        Collections.sort(comments, new CommentTimeComparator(this));
        adapter.setDataItems(comments);
    }

    /**
     * Puts a newly posted comment on top of the list and counts it in the caller's result.
     */
    final void addComment(Comment comment) {
        // Uses the adapter's current list, or a new one when it is null, and inserts at index 0.
        // The new comment is on top whatever order showComments produced.
        List<Comment> comments = adapter.getDataItems();
        if (comments == null) {
            comments = new ArrayList<Comment>();
        }
        comments.add(0, comment);
        adapter.setDataItems(comments);
        // Swaps the empty hint for the list, because the first post can arrive while the empty
        // view is showing.
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        commentEdit.setText("");
        // Re-enables the button that postComment disabled.
        sendButton.setEnabled(true);
        Intent data = new Intent();
        // Pre-increment: the first post sends count 1 and the second sends 2. Each setResult
        // replaces the one before.
        data.putExtra("count", ++postedCount);
        setResult(2, data);
    }

    private void postComment(String content) {
        // Only the text is set on the local Comment, which is handed to the success listener with
        // the request.
        Comment comment = new Comment();
        comment.content = content;
        // Starts from the target parameters used for votes and adds the text under "content".
        Map<String, String> params = ServerAPI.Comments.getVoteParams(getApplicationContext(), targetId, targetType);
        params.put("content", content);
        // Disabled until the post ends, so one tap posts once.
        sendButton.setEnabled(false);
        RequestManager.getInstance().postJson(ServerAPI.Comments.URL, Comment.CommentPostResponse.class,
                new CommentListPostSuccessListener(this, comment), new CommentListPostErrorListener(this),
                false, params, requestTag);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as a fast double click are dropped before either button is
        // handled.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.ok_btn:
                // The text is trimmed, so input of only spaces counts as empty and shows the error
                // instead of posting.
                String content = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    commentEdit.setError(getString(R.string.comment_edit_input_content));
                } else {
                    postComment(content);
                }
                break;
        }
    }
}
