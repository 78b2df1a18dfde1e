/*
 * Shows the current user's comments in a list that loads more pages when pulled up from the
 * bottom, and lets the user switch into an edit mode where each row offers edit and delete
 * actions. A PagedLoader, built lazily in loadComments, fetches pages and reports back through
 * onLoadFinished, which passes each page to onDataLoaded to append to the shared comments list and
 * hand it to the adapter. Deleting a row sends a request and removes the row by position only
 * after a successful status. Editing a row opens EditMyCommentActivity for a result under
 * requestCode, and a returned comment is inserted at the top of the list. The loading spinner,
 * reload view and empty hint are switched between the loading, error and data callbacks.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.MyCommentAdapter;
import com.cyberia.selftravel.app.AppConstants;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.UserStore;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.DeleteConfirmDialog;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCommentListActivity extends BaseActivity implements View.OnClickListener, DataLoader.OnLoadListener {
    //View
    private View loadingProgress;
    private View reloadView;
    private ActionBar actionBar;
    private View emptyHintView;
    private RecyclerView recyclerView;
    private PullToRefreshRecyclerView pullToRefreshView;

    /**
     * Name reported to MobclickAgent as a page start in onResume and as a page end in onPause, so
     * both calls must use the same value.
     */
    private final String pageName = "CommentListActivity";
    private final int firstPage = 1;

    /**
     * Used both as the request code for the edit screen and as the code passed to the loader.
     * Because it is a compile-time constant, it can serve as a case label in onActivityResult.
     */
    private final int requestCode = 2;
    /**
     * Toggled by the right action-bar text and reset by the back button; each change is pushed to
     * the adapter with setEditMode and followed by a redraw.
     */
    private int editMode = 0;// 0: normal, 1: editing

    /**
     * Created once and then reused, so each later load continues from the loader's own page state
     * instead of starting over.
     */
    PagedLoader<Comment.CommentPage> commentLoader;
    /**
     * Accumulates the items of every page loaded so far, and is handed to the adapter again after
     * each append.
     */
    ArrayList<Comment> comments = new ArrayList<Comment>();
    MyCommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar, pull-to-refresh and views are set up here, but no loading starts yet;
        // the first load is triggered from onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        initActionBar();
        initRefresh();
        initViews();
    }

    private void initRefresh() {
        pullToRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);
        // Only pulling up at the bottom of the list fires a refresh, and here a refresh fetches
        // the next page rather than reloading from the top.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadComments();
            }

        });

    }

    private void initViews() {
        emptyHintView = findViewById(R.id.empty_hint_view);
        loadingProgress = findViewById(R.id.loading_progress);
        // The spinner stays visible until the first onDataLoaded or onLoadError hides it.
        loadingProgress.setVisibility(View.VISIBLE);
        reloadView = findViewById(R.id.reload_view);
        reloadView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new MyCommentAdapter(activity);
        recyclerView.setAdapter(commentAdapter);

        // Sub-view clicks report which child view inside a row was tapped, together with the
        // adapter position, so a single listener can handle both the edit and delete buttons.
        ItemClickSupport.addTo(recyclerView).setOnItemSubViewClickListener(new ItemClickSupport.OnItemSubViewClickListener() {
            @Override
            public void onItemSubViewClick(RecyclerView parent, View view, int position, long id) {
                handleItemClick(view, position);
            }
        });
    }

    //ClickItem
    private void handleItemClick(View view, int position) {
        // Only the comment_edit and comment_delete child views are acted on; taps on any other
        // view id fall through and are ignored.
        switch (view.getId()) {
            case R.id.comment_edit:
                Comment mComment = commentAdapter.getDataItems().get(position);
                Intent commentEdit = new Intent();

                commentEdit.setClass(activity, EditMyCommentActivity.class);
                // A comment with no author gets the stored user before it is put into the intent,
                // so the editor always receives an author; this also changes the item held in the
                // adapter's list.
                if (mComment.author == null) {
                    mComment.setAuthor(UserStore.getUser(activity));
                }
                commentEdit.putExtra("extra_comment_data", mComment);
                startActivityForResult(commentEdit, requestCode);
                break;
            case R.id.comment_delete:
                showDeleteConfirm(position);
                break;
        }
    }

    private void showDeleteConfirm(final int position) {
        // The position is captured by the confirm listener, and deletion starts only when the user
        // confirms; cancelling sends no request.
        final DeleteConfirmDialog dialog = new DeleteConfirmDialog(activity, 280, 200);
        dialog.setMessage(getString(R.string.sure_delete_comment));
        dialog.setCancelText(getString(R.string.cancal));
        dialog.setButtonTextColor(getResources().getColor(R.color.blue));
        dialog.setConfirmText(getString(R.string.sure));
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteComment(position);

            }
        });
        dialog.show();
    }

    final void deleteComment(final int position) {
        Map<String, String> params = new HashMap<String, String>();
        // The server identifies the comment by its id, turned into a string through concatenation.
        // The position must still be a valid index into the adapter's data at this point.
        params.put("id", commentAdapter.getDataItems().get(position).id + "");


        // The loading dialog is dismissed in both the success callback and the error callback.
        showLoadingDialog();
        String Url = ServerAPI.User.deleteCommentUrl();
        RequestManager.getInstance().sendRequest(Url, StatusResponse.class, new Response.Listener<StatusResponse>() {
            @Override
            public void onResponse(StatusResponse data) {
                dismissLoadingDialog();

                // The row is removed only when the response is non-null, errCode is 200 and data
                // is non-null. Any other response closes the dialog with no toast, and the removal
                // uses the position captured when the dialog was opened.
                if (data != null && data.errCode == 200 && data.data != null) {
                    commentAdapter.getDataItems().remove(position);
                    commentAdapter.notifyDataSetChanged();
                    ToastUtils.show(activity, R.string.delete_comment_sucess);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ValidationUtils.showError(activity, error);
                dismissLoadingDialog();
            }
        }, false, params, requestTag);


    }

    private void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_bar);
        // Both the left image and the right text route to onClick: the left leaves edit mode or
        // finishes the screen, and the right text toggles edit mode.
        actionBar.getLeftView().setImageResource(
                R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftView().setOnClickListener(this);
        actionBar.getRightTextView().setTextColor(getResources().getColor(R.color.blue));
        actionBar.setRightTextVisible(true);
        actionBar.getRightTextView().setText(getString(R.string.my_comment_edit));
        actionBar.getRightTextView().setOnClickListener(this);

        actionBar.getTitleView().setTextColor(getResources().getColor(
                R.color.black));
        actionBar.setTitle(getString(R.string.my_comment));
    }

    @Override
    public void onResume() {
        // Comments are requested each time the activity resumes, including when it returns from
        // the edit screen.
        MobclickAgent.onPageStart(pageName);
        loadComments();
        comments.clear();
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    final void loadComments() {
        // When the loader is first built, caching is turned off so every page comes from the
        // server, and the page size is taken from AppConstants.
        if (commentLoader == null) {
            commentLoader = new PagedLoader<Comment.CommentPage>(requestTag, Comment.CommentPage.class);
            String Url = ServerAPI.Comments.myCommentsUrl();
            commentLoader.setUrl(Url);
            commentLoader.setPageSize(AppConstants.PAGE_SIZE);
            commentLoader.setCacheEnabled(false);

        }
        // This activity is the listener, so results arrive in onLoadFinished and failures arrive
        // in onLoadError.
        commentLoader.load(this, requestCode);
    }

    @Override
    public void onLoadFinished(Object data, int method) {
        // The cast is safe because the loader was created for Comment.CommentPage.class.
        Comment.CommentPage result = (Comment.CommentPage) data;
        onDataLoaded(result, method);
    }

    /**
     * Clears the loading and error indicators and ends the pull gesture first, then either handles
     * an empty page or appends the new items.
     */
    public void onDataLoaded(Comment.CommentPage result, int pageNo) {
        loadingProgress.setVisibility(View.GONE);
        reloadView.setVisibility(View.GONE);
        pullToRefreshView.onRefreshComplete();
        // When a page is null or empty, the empty hint appears only if nothing has been gathered
        // yet. This way, an empty last page that follows real data leaves the list showing, and
        // the loader's page state is then checked for whether more pages remain.
        if (result == null
                || result.list == null || result.list
                .isEmpty()) {
            pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            if (comments.isEmpty()) {
                emptyHintView.setVisibility(View.VISIBLE);
            }
            if (!commentLoader.getPageState().hasMore()) {
                pullToRefreshView.G();
            }
        }
        // The same null or empty test is repeated here so that nothing is appended for an empty
        // page.
        if (result == null || result.list == null || result.list.isEmpty()) {
            return;
        }
        emptyHintView.setVisibility(View.GONE);
        // For example, after two pages of three items each, comments holds all six items in server
        // order, and the adapter receives the full list.
        comments.addAll(result.list);
        commentAdapter.setDataItems(comments);
        commentAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadError(int method, VolleyError err) {
        // On a failure the reload view is shown in place of the spinner, and tapping it starts
        // another load through onClick.
        reloadView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        ValidationUtils.showError(activity, err);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_view:
                // Hides the reload view and shows the spinner again, since the retry has to report
                // through onDataLoaded or onLoadError.
                reloadView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                loadComments();
                break;
            case R.id.action_bar_left:
                // While in edit mode, back leaves edit mode and shows the edit text again instead
                // of closing the screen.
                if (editMode == 1) {
                    editMode = 0;
                    commentAdapter.setEditMode(editMode);
                    actionBar.getRightTextView().setVisibility(View.VISIBLE);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    finish();
                }
                break;
            case R.id.action_bar_right_text:
                // Edit mode cannot be entered with an empty list. Entering it hides this text, so
                // a hidden view gets no clicks, and edit mode is in practice left through the back
                // button branch above.
                if (commentAdapter.getDataItems().size() <= 0) {
                    ToastUtils.show(activity, R.string.no_comment_data);
                } else {
                    if (editMode == 0) {
                        editMode = 1;
                        actionBar.getRightTextView().setVisibility(View.GONE);
                    } else {
                        editMode = 0;
                        actionBar.getRightTextView().setVisibility(View.VISIBLE);
                    }
                    commentAdapter.setEditMode(editMode);
                    commentAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // Cancelled or failed results from the edit screen change nothing.
        if (resCode != Activity.RESULT_OK) {
            return;
        }
        switch (reqCode) {
            case requestCode:
                // The edit screen returns the comment under the same key it was sent with, and
                // that comment is inserted at index 0 of the adapter's list.
                Comment mComment = data.getParcelableExtra("extra_comment_data");
                if (mComment != null) {
                    commentAdapter.getDataItems().add(0, mComment);
                    commentAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }
}
