/*
 * Shows a paged list of discovery items for the id passed as "extra_id", loads further pages when
 * the list is pulled up from its end, and lets the user re-sort it through a popup of three
 * orders. onCreate leads to initViews, which wires the list and action bar and ends in
 * setupSortOptions, whose loadData("", true) starts the first load. The PagedLoader reports back
 * through onLoadFinished and onLoadError, and showList merges each page into items, the list
 * shared by every page. Item taps open a web detail page or send a like, and coming back with
 * RESULT_OK from the web or login screen reloads from the first page.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.DiscoveryAdapter;
import com.cyberia.selftravel.adapter.SortOrderAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.model.LikeModle;
import com.cyberia.selftravel.model.OrderModel;
import com.cyberia.selftravel.model.TempMode;
import com.cyberia.selftravel.util.AnimUtils;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.DensityUtil;
import com.cyberia.selftravel.util.ToastUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryListActivity extends BaseActivity implements OnClickListener,
        DataLoader.OnLoadListener {

    /**
     * Every page received since the last reset, in order; showList hands the adapter this whole
     * list.
     */
    private ArrayList<TempMode> items = new ArrayList<TempMode>();
    private Context appContext;
    private ActionBar actionBar;
    private PullToRefreshRecyclerView listView;
    private DiscoveryAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    View emptyView;
    private View loadingView;
    private View reloadView;
    /**
     * Category id from "extra_id", -1 when the intent lacks it; it goes into the list URL.
     */
    private int itemId;
    private static final int REQUEST_WEB = 3;
    private static final int REQUEST_LOGIN = 4;
    /**
     * Sort key chosen in the popup: "" for the default order, "view" or "created". A pull to load
     * more passes it to loadData.
     */
    private String orderKey = "";
    public int currentPage = 0;
    private List<City> cities = new ArrayList<City>();

    /**
     * Created on the first loadData and reused by every later call.
     */
    PagedLoader<TempMode.TempModeList> pageRequest;

    @Override
    public void onLoadFinished(Object data, int page) {
        showList((TempMode.TempModeList) data, page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = activity.getApplicationContext();
        setContentView(R.layout.common_list_layout);
        itemId = getIntent().getIntExtra("extra_id", -1);
        layoutManager = new LinearLayoutManager(getActivity()
                .getApplicationContext());
        adapter = new DiscoveryAdapter(getActivity());
        initViews();
    }

    /**
     * Builds the popup first so that sortAdapter exists, then fills orderModels. The three entries
     * must stay at positions 0, 1 and 2 in this order, because the popup's click listener maps
     * positions to "", "view" and "created" by index rather than reading the model.
     */
    private void setupSortOptions() {

        createSortPopup();

        OrderModel defOrder = new OrderModel();
        defOrder.order = "";
        defOrder.name = "默认";

        OrderModel airOrder = new OrderModel();
        airOrder.name = "人气";
        airOrder.order = "view";

        OrderModel timeOrder = new OrderModel();
        timeOrder.name = "时间";
        timeOrder.order = "created";

        orderModels.add(0, defOrder);
        orderModels.add(airOrder);
        orderModels.add(timeOrder);

        sortAdapter.setDataItems(orderModels);
        sortAdapter.notifyDataSetChanged();

        // The first load uses the default order, which matches orderKey's initial value.
        loadData("", true);
    }

    /**
     * key only takes effect when reset is true. Without a reset, an existing loader keeps its
     * previous URL, so a pull-up continues the list that the last reset started, whatever key is
     * passed.
     */
    private void loadData(final String key, final boolean reset) {
    	
        // Cancelling everything under requestTag stops a late response for an earlier key from
        // mixing into items. It also cancels any pending like request, which shares the tag.
        RequestManager.getInstance().getRequestQueue().cancelAll(requestTag);
        // A reset empties items and swaps the list for the loading view until a result or an error
        // arrives.
        if (reset) {
            items.clear();
            listView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
        reloadView.setVisibility(View.GONE);

        String url = ServerAPI.Discovery.listUrl("" + itemId, key);
        if (pageRequest == null) {
            pageRequest = new PagedLoader<TempMode.TempModeList>(requestTag, TempMode.TempModeList.class);
            pageRequest.setUrl(url);
        }
        if (reset) {
            pageRequest.setUrl(url);
        }
        pageRequest.setCacheEnabled(false);
        // The page argument is 2 for a reset and 1 for a continuation. showList clears items when
        // it receives page 2 (or a response offset of 0) before appending.
        if (reset) {
            pageRequest.load(this, 2);
        } else {
            pageRequest.load(this, 1);
        }
    }

    public void initViews() {
        currentPage = 0;
        emptyView = findViewById(R.id.empty_hint_view);
        // If attachLoadingProgress supplied a view earlier, the layout's own progress view is
        // hidden and the supplied one is used for loading states.
        if (loadingView != null) {
            findViewById(R.id.loading_progress).setVisibility(View.GONE);
        } else {
            loadingView = findViewById(R.id.loading_progress);
        }
        reloadView = findViewById(R.id.reload_view);
        reloadView.setOnClickListener(this);

        listView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);
        // Only a pull past the bottom triggers onRefresh, which loads the next page under the
        // current orderKey without a reset.
        listView.setMode(Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadData(orderKey, false);
            }
        });

        RecyclerView lv = listView.getRefreshableView();
        lv.setLayoutManager(layoutManager);
        lv.setItemAnimator(new DefaultItemAnimator());

        // Gaps between items are 4 dp, converted to pixels for this screen's density.
        int dividerHeight = DensityUtil.dip2px(getActivity(), 4.0F);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(dividerHeight);
        itemDecoration.initWithRecyclerView(lv);
        lv.addItemDecoration(itemDecoration);

        lv.setAdapter(adapter);
        initActionBar();

        // Clicks on child views of a row go to handleItemClick, which reads the item from the
        // clicked view's tag.
        ItemClickSupport.addTo(lv)
                // bind
                // listener
                .setOnItemSubViewClickListener(new ItemClickSupport.OnItemSubViewClickListener() {
                    @Override
                    public boolean onItemSubViewClick(final View view, final int position) {
                        handleItemClick(view, position);
                        return true;
                    }
                });
        // Runs last, once the list, loadingView and reloadView are set, because it starts the
        // first load and loadData uses them.
        setupSortOptions();
    }

    private void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.discovy_title);
        actionBar.getLeftButton().setOnClickListener(this);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selected);
        actionBar.getRightView().setText(R.string.community_sort);
        actionBar.getRightView().setOnClickListener(this);
    }

    private void handleItemClick(View view, int position) {
        int viewId = view.getId();
        TempMode room = (TempMode) view.getTag();
        // Views without a TempMode tag are ignored.
        if (room == null) {
            return;
        }
        switch (viewId) {
            case R.id.video_container:
                // For example, item id 42 gives the base URL followed by
                // client/selftravel/hd_detail.html?id=42.
                String uri = ServerAPI.getBaseUrl() + "client/selftravel/hd_detail.html?id=" + room.id;
                Intent intent = new Intent(activity,
                        WebActivity.class);
                intent.putExtra("extra_title",
                        getString(R.string.activity_title));
                intent.putExtra("extra_uri", uri);
                startActivityForResult(intent, REQUEST_WEB);
                break;
            case R.id.item_want_num:
                // When requireLogin returns true the tap ends here. REQUEST_LOGIN is the code that
                // onActivityResult later answers by reloading.
                if (ValidationUtils.requireLogin(activity, REQUEST_LOGIN)) {
                    return;
                }
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "v1_index_scenic_comment_vote");
                // An item already marked liked only shows a toast, so the like request goes out at
                // most once for each loaded item object.
                if (room.liked) {
                    ToastUtils.show(activity,
                            getString(R.string.want_to_pressed));
                    return;
                }
                AnimUtils.playLikeAnimation(view);
                selectedWantView = (TextView) view;
                likeItem(room.id);
                // liked is set right after the request is sent, without waiting for the response,
                // so a quick second tap takes the toast branch above.
                room.liked = true;
                break;
        }
    }

    /**
     * The want view last tapped for a like.
     */
    public TextView selectedWantView;

    /**
     * Hides the loading view and ends any pull in progress before looking at the data. A null
     * result or an empty page leaves items untouched and shows the empty hint only when nothing is
     * listed yet, so an empty further page keeps the rows already shown.
     */
    public void showList(TempMode.TempModeList result, int page) {
        loadingView.setVisibility(View.GONE);
        listView.onRefreshComplete();
        List<TempMode> images = null;
        if (result != null) {
            images = result.list;
        }
        if (images != null && !images.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            // Page 2 (a reset) or offset 0 (a first page) clears the current rows, so the response
            // replaces the list instead of extending it. Otherwise rows accumulate: with 10 shown
            // and 10 received, items grows to 20 and the adapter gets all 20.
            if (page == 2 || result.pagination.offset == 0) {
                items.clear();
            }

            listView.setVisibility(View.VISIBLE);
            if (!pageRequest.getPagination().hasMore()) {
                listView.G();
            }
            items.addAll(result.list);
            AppendableAdapter<TempMode> adapter = (AppendableAdapter<TempMode>) listView
                    .getRefreshableView().getAdapter();
            adapter.setDataItems(items);
        } else if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadError(int page, VolleyError error) {
        // A failed load of any page hides the loading view and shows the reload view, whose tap
        // restarts from the first page in the default order.
        loadingView.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
        Toast.makeText(appContext, R.string.loading_failed, Toast.LENGTH_SHORT).show();
        ValidationUtils.handleError(activity, error);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.reload_view:
                // Reload clears the adapter's items and restarts with the default order key,
                // whatever orderKey holds.
                if (adapter != null) {
                    adapter.getDataItems().clear();
                }
                loadData("", true);
                break;

            case R.id.action_bar_left:
                finish();
                break;

            case R.id.action_bar_right:
                showSortPopup();
                break;
        }
    }

    /**
     * Replaces the view shown while loading. If it is set before initViews runs, initViews also
     * hides the layout's own progress view.
     */
    public void attachLoadingProgress(View loadingProgress) {
        loadingView = loadingProgress;
    }

    PopupWindow sortPopup;
    private RecyclerView sortList;
    private SortOrderAdapter sortAdapter;

    /**
     * Builds the popup when there is none, then shows it.
     */
    private void showSortPopup() {
        // sortPopup is null after an order is picked or after onPause, so it is rebuilt here. The
        // rebuilt list is filled from orderModels, which already holds the three orders.
        if (sortPopup != null) {
            ValidationUtils.currentPopup = sortPopup;
            ValidationUtils.showPopup(sortPopup, actionBar, 0);
        } else {
            createSortPopup();
            ValidationUtils.currentPopup = sortPopup;
            ValidationUtils.showPopup(sortPopup, actionBar, 0);
        }
    }

    private void createSortPopup() {
        View vPopupWindow = View.inflate(activity, R.layout.pop_list_layout, null);
        sortList = (RecyclerView) vPopupWindow.findViewById(R.id.recyclerview);

        // Fixed at 80 x 160 dp, not focusable and ignoring outside touches; the code closes it
        // when an order is picked or the activity pauses.
        sortPopup = new PopupWindow(vPopupWindow,
                DensityUtil.dip2px(activity, 80.0F),
                DensityUtil.dip2px(activity, 160.0F));
        sortPopup.setContentView(vPopupWindow);
        sortPopup.setOutsideTouchable(false);
        sortPopup.setFocusable(false);
        setupSortList();
    }

    List<OrderModel> orderModels = new ArrayList<OrderModel>();

    /**
     * appendDataItems adds whatever orderModels holds at this moment. During the first build it is
     * empty and setupSortOptions fills the adapter afterwards; on later rebuilds it holds the
     * three orders.
     */
    private void setupSortList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        sortList.setLayoutManager(layoutManager);
        sortAdapter = new SortOrderAdapter(activity);
        ItemClickSupport.addTo(sortList)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position, long id) {
                        // Positions map to keys by index. Any other position leaves orderKey
                        // unchanged but still reloads with it.
                        if (position == 0) {
                            orderKey = "";
                        } else if (position == 1) {
                            orderKey = "view";
                        } else if (position == 2) {
                            orderKey = "created";
                        }
                        sortAdapter.notifyDataSetChanged();
                        // A new order restarts from the first page. The popup is then dismissed
                        // and dropped, so the next tap rebuilds it.
                        loadData(orderKey, true);
                        if (sortPopup != null && sortPopup.isShowing()) {
                            sortPopup.dismiss();
                            sortPopup = null;
                        }
                    }
                });
        sortList.setAdapter(sortAdapter);
        sortAdapter.appendDataItems(orderModels);
    }

    @Override
    public void onPause() {
        // Dismissing and dropping the popup here keeps it off screen while the activity is paused,
        // and showSortPopup rebuilds it later.
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
            sortPopup = null;
        }
        super.onPause();
    }

    /**
     * Posts a JSON body whose action is "like" to the like URL for the item id. A null parsed
     * response shows an error toast, and a request error goes to ValidationUtils.handleError.
     */
    private void likeItem(int id) {
        LikeModle like = new LikeModle();
        like.action = "like";
        Gson gson = new Gson();
        String body = gson.toJson(like);
        // The like request uses requestTag, so a loadData call before the response arrives
        // cancels it.
        RequestManager.getInstance().request(Method.POST, ServerAPI.Comments.likeUrl(id),
                LikeModle.class, body, new Listener<LikeModle>() {

                    @Override
                    public void onResponse(LikeModle response) {
                        if (response == null) {
                            ToastUtils.show(activity,
                                    "错误");
                        }
                    }
                }, new ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ValidationUtils.handleError(activity, error);
                    }
                }, false, requestTag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of the web page, leave the list as it
        // is.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_WEB:
            // A finished web page and a completed login both clear the list and reload page one in
            // the default order.
            case REQUEST_LOGIN:
                if (adapter != null) {
                    adapter.getDataItems().clear();
                }
                loadData("", true);
                break;
        }
    }
}
