/*
 * Shows a paged list of time capsules in two tabs, either the user's own capsules or those of one
 * scenic spot, depending on the mode read from the launching intent. Each tab keeps its own list
 * and its own PagedLoader, and the loader is created lazily on the first load. tabType picks which
 * list and loader pair loadCapsules, refreshAdapter, clicks and deletion work on. Loader callbacks
 * arrive in onLoadFinished or onLoadError, which merge the page into the current tab's list and
 * use showOnly to switch between the loading, empty, list and reload views.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.CapsuleListAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.StatusResponse;
import com.cyberia.selftravel.model.TimeCapsuleRes;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.DeleteConfirmDialog;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapsuleListActivity extends BaseActivity implements View.OnClickListener, ItemClickSupport.OnItemClickListener, ItemClickSupport.OnItemLongClickListener, DataLoader.OnLoadListener {
    @InjectView(R.id.action_bar)
    ActionBar mActionBar;

    @InjectView(R.id.rg_capsule_type)
    RadioGroup capsuleTypeRg;

    @InjectView(R.id.loading_progress)
    View mLoadingView;

    @InjectView(R.id.empty_hint_view)
    View mEmptyView;

    @InjectView(R.id.reload_view)
    View mReloadView;

    @InjectView(R.id.pulltorefresh_twowayview)
    PullToRefreshRecyclerView mPullToRefreshView;

    @InjectView(R.id.recyclerview)
    RecyclerView mRecycleView;

    CapsuleListAdapter capsuleAdapter;

    /**
     * Holds the four mutually exclusive state views that showOnly switches between. It is filled
     * in onCreate after injection, so showOnly cannot work before that point.
     */
    View[] allViews;

    /**
     * Serves tab type 1 together with capsuleListOne. pageLoaderTwo below serves every other tab
     * value together with capsuleListTwo.
     */
    PagedLoader<TimeCapsuleRes.CapsulePage> pageLoaderOne;

    PagedLoader<TimeCapsuleRes.CapsulePage> pageLoaderTwo;

    /** 景区模式下要显示胶囊的景区 id */
    public int scenicId = -1;

    /** 0 为我的胶囊，1 为景区的胶囊 */
    public int activityMode = 0;

    /**
     * Selected tab: 1 uses capsuleListOne and pageLoaderOne, and any other value uses the Two
     * pair. handleLoadResult tests for 0 rather than 1, but for the values 0 and 1 both tests pick
     * the same list.
     */
    int tabType = 1;

    List<TimeCapsuleRes> capsuleListOne = new ArrayList<TimeCapsuleRes>();

    List<TimeCapsuleRes> capsuleListTwo = new ArrayList<TimeCapsuleRes>();

    public static String SCENIC_ID_KEY = "ScenicId";
    public static final  String MODE_KEY = "activity_mode";

    /**
     * When true, a toast reports that there is no more data each time a load is requested after
     * the loader has run out of pages.
     */
    boolean showNoMoreHint = true;

    private static final int REQUEST_BURY_CAPSULE = 21;

    /**
     * When true, a loaded page replaces the current tab's list; when false, the page is appended
     * to it.
     */
    boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capsule_list);
        ButterKnife.inject(this);
        // Must run before setupActionBar, because the title and the right button depend on
        // activityMode.
        readIntentArgs();
        setupActionBar();
        // Built after ButterKnife.inject so that the array holds the injected views rather than
        // nulls.
        allViews = new View[] {mLoadingView, mEmptyView, mPullToRefreshView, mReloadView};
        setupTypeSwitcher();
        setupRecyclerView();
        setupReloadListener();

        // Starts in the loading state. The first load's callback then switches to the list, empty
        // or reload view.
        showOnly(mLoadingView);
        loadCapsules();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupReloadListener() {
        mReloadView.setOnClickListener(this);
    }

    private void setupTypeSwitcher() {
        capsuleTypeRg.setOnCheckedChangeListener(new RadioCheckListener(this));
    }

    /**
     * Points the shared adapter at the current tab's list (tab 1 uses capsuleListOne, any other
     * value capsuleListTwo) and redraws it.
     */
    final void refreshAdapter() {
        if (tabType == 1) {
            capsuleAdapter.setDataItems(capsuleListOne);
        } else {
            capsuleAdapter.setDataItems(capsuleListTwo);
        }
        capsuleAdapter.notifyDataSetChanged();
    }

    private void readIntentArgs() {
        // Mode defaults to 0. scenicId is read only in mode 1 and otherwise stays -1.
        activityMode = getIntent().getIntExtra(MODE_KEY, 0);
        if (activityMode == 1) scenicId = getIntent().getIntExtra(SCENIC_ID_KEY, -1);
    }

    final void loadCapsules() {
        // Mode 0 builds the personal list URL, and any other mode builds the scenic list URL for
        // scenicId. Both URLs carry the current tabType.
        String url = (activityMode == 0) ? ServerAPI.Capsule.myListUrl(tabType) : ServerAPI.Capsule.scenicListUrl(scenicId, tabType);
        loadCapsuleList(url);
    }

    private void loadCapsuleList(String url) {
        // A null or empty URL skips loading and goes straight to the empty view.
        if (TextUtils.isEmpty(url)) {
            showOnly(mEmptyView);
            return;
        }
        if (tabType == 1) {
            // Each tab's loader is built once, with a page size of 10 and caching off, and keeps
            // the URL from that first call. Later calls reuse the loader and ignore the url
            // argument.
            if (null == pageLoaderOne) {
                pageLoaderOne = new PagedLoader<>(requestTag, TimeCapsuleRes.CapsulePage.class);
                pageLoaderOne.setPageSize(10);
                pageLoaderOne.setUrl(url);
                pageLoaderOne.setCacheEnabled(false);
            }

            // Asks the loader to load, with request code 1, only while its page info reports more
            // pages. Otherwise it stops the refresh spinner and shows the list if it has items, or
            // the empty view if it does not.
            if(pageLoaderOne.getPageInfo().hasMore()) {
                pageLoaderOne.load(CapsuleListActivity.this, 1);
            } else {
                mPullToRefreshView.onRefreshComplete();
                if (capsuleListOne.size() > 0) {
                    showOnly(mPullToRefreshView);
                } else {
                    showOnly(mEmptyView);
                }
                if (showNoMoreHint) ToastUtils.show(this, "无更多数据");
            }
        } else {
            // Same steps as the tab 1 branch, for every tab value other than 1.
            if (null == pageLoaderTwo) {
                pageLoaderTwo = new PagedLoader<>(requestTag, TimeCapsuleRes.CapsulePage.class);
                pageLoaderTwo.setPageSize(10);
                pageLoaderTwo.setUrl(url);
                pageLoaderTwo.setCacheEnabled(false);
            }

            if(pageLoaderTwo.getPageInfo().hasMore()) {
                pageLoaderTwo.load(CapsuleListActivity.this, 1);
            } else {
                mPullToRefreshView.onRefreshComplete();
                if (capsuleListTwo.size() > 0) {
                    showOnly(mPullToRefreshView);
                } else {
                    showOnly(mEmptyView);
                }
                if (showNoMoreHint) ToastUtils.show(this, "无更多数据");
            }
        }
    }

    private void setupRecyclerView() {
        // BOTH allows pulls from both the top and the bottom. What each pull does is decided by
        // PullRefreshListener.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);

        mPullToRefreshView.setOnRefreshListener(new PullRefreshListener(this));


        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.addItemDecoration(new DividerItemDecoration());
        // Item clicks and long clicks come back to this activity's onItemClick and
        // onItemLongClick.
        ItemClickSupport clickSupport = ItemClickSupport.addTo(mRecycleView);
        clickSupport.setOnItemClickListener(this);
        clickSupport.setOnItemLongClickListener(this);
        capsuleAdapter = new CapsuleListAdapter(this);
        mRecycleView.setAdapter(capsuleAdapter);
    }

    private void setupActionBar() {
        if (activityMode == 1) {
            mActionBar.setTitle("时间胶囊");
            mActionBar.getRightButton().setVisibility(View.VISIBLE);
            mActionBar.getRightButton().setImageResource(R.drawable.ic_new_comment_selecter);
            mActionBar.getRightButton().setOnClickListener(this);
        } else {
            mActionBar.setTitle("我的胶囊");
        }

        mActionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        mActionBar.getLeftButton().setOnClickListener(this);
    }

    /**
     * Shows the view whose id matches showView and hides every other view in allViews. Because
     * matching is by id, it relies on the four views having distinct ids.
     */
    private void showOnly(View showView) {
        for (View view : allViews) {
            if (showView.getId() == view.getId()) {
                showView.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped before any action is taken.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.reload_view:
                showOnly(mLoadingView);
                loadCapsules();
                break;
            case R.id.action_bar_left:
                finish();
                break;
            case R.id.action_bar_right:
                // The right button is wired only in scenic mode by setupActionBar. The result
                // comes back in onActivityResult under REQUEST_BURY_CAPSULE.
                Intent intent = new Intent(CapsuleListActivity.this, BuryCapsuleActivity.class);
                intent.putExtra(SCENIC_ID_KEY, scenicId);
                startActivityForResult(intent, REQUEST_BURY_CAPSULE);
                break;
        }
    }

    @Override
    public void onLoadFinished(Object response, int requestCode) {
        // Both loaders are created for the CapsulePage class, so the response is cast to that
        // type. requestCode is passed on, but handleLoadResult does not use it.
        TimeCapsuleRes.CapsulePage page = (TimeCapsuleRes.CapsulePage) response;
        handleLoadResult(page, requestCode);
    }

    public void handleLoadResult(final TimeCapsuleRes.CapsulePage page, final int requestCode) {
        // A null page shows the empty view and leaves the tab's existing list untouched.
        if (null == page) {
            mPullToRefreshView.onRefreshComplete();
            showOnly(mEmptyView);
            return;
        }

        mPullToRefreshView.onRefreshComplete();

        // Writes into the current tab's list, replacing its contents when isRefresh is set and
        // appending otherwise, then hands that list to the adapter. For example, with tabType 1,
        // isRefresh true, 4 existing items and a page of 10, capsuleListOne ends up holding just
        // those 10.
        if (tabType == 0) {
            if (isRefresh) {
                capsuleListTwo.clear();
                capsuleListTwo.addAll(page.list);
            } else {
                capsuleListTwo.addAll(page.list);
            }
            capsuleAdapter.setDataItems(capsuleListTwo);
        } else {
            if (isRefresh) {
                capsuleListOne.clear();
                capsuleListOne.addAll(page.list);
            } else {
                capsuleListOne.addAll(page.list);
            }
            capsuleAdapter.setDataItems(capsuleListOne);
        }

        capsuleAdapter.notifyDataSetChanged();

        // Visibility follows the accumulated list of the current tab.
        if ((tabType == 0 ? capsuleListTwo : capsuleListOne).size() > 0) {
            showOnly(mPullToRefreshView);
        } else {
            showOnly(mEmptyView);
        }
    }

    @Override
    public void onLoadError(int requestCode, VolleyError error) {
        mPullToRefreshView.onRefreshComplete();
        showOnly(mReloadView);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // position indexes the current tab's list. In mode 0 either tab opens the detail screen
        // with the capsule's id. In scenic mode only tab 1 opens it, flagged with MODE_KEY 1, and
        // the other tab shows a toast saying unopened capsules cannot be viewed.
        if (activityMode == 0) {
            Intent intent = new Intent(CapsuleListActivity.this, CapsuleDetailActivity.class);
            if (tabType == 1) {
                intent.putExtra(CapsuleDetailActivity.CAPSULE_ID_EXTRA, capsuleListOne.get(position).getId());
            } else {
                intent.putExtra(CapsuleDetailActivity.CAPSULE_ID_EXTRA, capsuleListTwo.get(position).getId());
            }
            startActivity(intent);
        } else {
            if (tabType == 1) {
                Intent intent = new Intent(CapsuleListActivity.this, CapsuleDetailActivity.class);
                intent.putExtra(MODE_KEY, 1);
                intent.putExtra(CapsuleDetailActivity.CAPSULE_ID_EXTRA, capsuleListOne.get(position).getId());
                startActivity(intent);
            } else {
                ToastUtils.show(this, "未解封胶囊不能查看！");
            }
        }
    }

    @Override
    public boolean onItemLongClick(RecyclerView parent, View view, final int position, long id) {
        // Deletion is offered only in personal mode, and the method returns true in both modes.
        if (activityMode == 0) {
            DeleteConfirmDialog mDialog = new DeleteConfirmDialog(this, 280f, FrameLayout.LayoutParams.WRAP_CONTENT);
            mDialog.setMessage((CharSequence) "删除该胶囊 ？");
            mDialog.setOnConfirmListener(new DeleteClickListener(this, position));
            mDialog.show();
        }

        return true;
    }

    /**
     * Takes the capsule at position in the current tab's list and posts its id as the form field
     * "id" to the delete URL. The outcome goes to DeleteSuccessListener, which also receives
     * position, or to DeleteErrorListener.
     */
    final void deleteCapsule(int position) {
        String url = ServerAPI.Capsule.deleteUrl();
        Map<String, String> params = new HashMap<>();
        TimeCapsuleRes capsule = null;
        if (tabType == 1) {
            capsule = capsuleListOne.get(position);
        } else {
            capsule = capsuleListTwo.get(position);
        }

        params.put("id", "" + capsule.getId());

        RequestManager.getInstance().addFormRequest(url, StatusResponse.class,
                new DeleteSuccessListener(this, position),
                new DeleteErrorListener(this), false, params, requestTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a capsule has been buried, this makes sure the lock tab is checked and then loads
        // the second loader with request code 2. Checking the button also notifies the group's
        // RadioCheckListener before that load starts.
        if (requestCode == REQUEST_BURY_CAPSULE && resultCode == Activity.RESULT_OK) {
            int selectedId =  capsuleTypeRg.getCheckedRadioButtonId();
            if (selectedId == R.id.rb_capsule_list_lock) {
                pageLoaderTwo.load(CapsuleListActivity.this, 2);
            } else {
                RadioButton rb = (RadioButton)findViewById(R.id.rb_capsule_list_lock);
                rb.setChecked(true);
                pageLoaderTwo.load(CapsuleListActivity.this, 2);
            }
        }
    }
}
