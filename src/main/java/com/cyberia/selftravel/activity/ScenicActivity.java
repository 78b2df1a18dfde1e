/*
 * Shows one scenic site's home screen: a banner, a paged list of plays near the user's location,
 * the site's comments and its details, with buttons that open map, audio guide, survey and comment
 * screens. onCreate reads the site's id, name and image from the intent and requests the comments.
 * It takes the details from DataManager or requests them from the server; either way they reach
 * applyDetails. It then builds the views, and only after that calls resetView and loadPlayList,
 * because both use the adapter and the loading view. The PagedLoader reports back through
 * onLoadFinished, which leads to showHome and updateList, or through onLoadError, which shows the
 * reload view. selectionMode is shared by onClick, onBackPressed and the popup's item listener,
 * and tracks whether the action-bar popup menu is open.
 */
package com.cyberia.selftravel.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.umeng.analytics.MobclickAgent;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.AppEventBus;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.data.DataManager;
import com.cyberia.selftravel.data.PagedLoader;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.AudioIntro;
import com.cyberia.selftravel.model.Comment;
import com.cyberia.selftravel.model.HomeActivies;
import com.cyberia.selftravel.model.OrderModel;
import com.cyberia.selftravel.model.ScenicAudio;
import com.cyberia.selftravel.model.ScenicDetails;
import com.cyberia.selftravel.model.ScenicHome;
import com.cyberia.selftravel.model.ScenicHomeBanner;
import com.cyberia.selftravel.model.TempMode;
import com.cyberia.selftravel.util.AppLogger;
import com.cyberia.selftravel.util.DensityUtil;
import com.cyberia.selftravel.util.LocationUtils;
import com.cyberia.selftravel.util.StringUtils;
import com.cyberia.selftravel.util.ValidationUtils;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for its own view clicks and, as DataLoader.OnLoadListener, receives the pages that
 * homeLoader fetches.
 */
public class ScenicActivity extends BaseActivity implements
        View.OnClickListener, DataLoader.OnLoadListener {
    /**
     * Request code used when no comments exist yet and the comment-count view opens
     * CommentEditActivity.
     */
    private static final int REQUEST_CODE_ADD_COMMENT = 102;
    /**
     * Request code for every WebActivity started from the item cover image or the survey button.
     */
    private static final int REQUEST_CODE_WEB = 3;


    RecyclerView recyclerView;

    /**
     * Built in initRecyclerView; it draws the banner, the menu buttons and the play items, and
     * passes menu-button clicks to onMenuClick.
     */
    com.cyberia.selftravel.adapter.ScenicHomeAdapter adapter;

    View loadingView, reloadView;
    PullToRefreshRecyclerView pullToRefreshView;

    private View emptyHintView;

    /**
     * Set while a banner request is pending and cleared in its response; resetView cancels it
     * before issuing a new one.
     */
    Request<ScenicHomeBanner.ScenicHomeBannerList> bannerRequest;

    private final String TAG = ScenicActivity.class.getSimpleName();

    private static final int PAGE_FIRST = 1;

    /**
     * The only request code that onActivityResult acts on.
     */
    private final int commentRequestCode = 6;

    private ActionBar actionBar;

    private PopupWindow popupWindow;

    private RecyclerView popupRecyclerView;

    private com.cyberia.selftravel.adapter.PopupMenuAdapter popupAdapter;

    /**
     * Holds the details request that loadScenicDetails issues when DataManager has no cached copy.
     */
    public Request<ScenicDetails> detailsRequest;

    /**
     * Created lazily by loadPlayList and set to null by resetView, so after a reset the next load
     * starts with a fresh loader.
     */
    PagedLoader<ScenicHome.ScenicHomeList> homeLoader;

    /**
     * Set by applyDetails; the map and audio-guide buttons do nothing while it is null.
     */
    protected ScenicDetails scenicDetails;

    private int pendingId = -1;

    /**
     * city is written into the action bar by showHome, and scenicImage is read from the
     * "extra_image" intent extra.
     */
    String city = "北京", scenicImage;

    private int pageIndex = 0;

    private float actionBarHeightPx = 0;

    private float maxAlpha = 255;
    /**
     * Starts as the "extra_id" extra, or -1 when that extra is absent, and is replaced by the id
     * of the details once applyDetails runs.
     */
    int scenicId = -1;
    // 1 while the popup menu is shown, 0 otherwise
    public int selectionMode = 0;

    private ArrayList<TempMode> tempModes = new ArrayList<>();

    /**
     * Gets every loaded page appended in updateList and is sent whole to NaviMapPlayActivity.
     */
    private ArrayList<ScenicHome> playList = new ArrayList();

    private String scenicName;

    private Request<HomeActivies.HomeActiviesList> activitiesRequest;

    private DataManager dataStore = DataManager.getInstance();

    /**
     * Filled by applyDetails with the audio sections that have audio, and passed to
     * ExplainActivity.
     */
    private ArrayList<ScenicAudio> audioList = new ArrayList<>();

    /**
     * Loaded comments, newest response first; whether it is empty decides if the comment-count
     * view opens the list or the editor.
     */
    ArrayList<Comment> comments = new ArrayList<>();

    /**
     * The two popup menu entries built in initMenu.
     */
    private List<OrderModel> menuItems = new ArrayList<>();

    private ScenicHome mScenic;

    private String searchKeyword = "";

    private ArrayList<ScenicAudio> audioIntros = new ArrayList<>();

    private String defaultCity = "北京";

    /**
     * Every page from homeLoader comes through here, for the first page and for later pages alike.
     */
    @Override
    public void onLoadFinished(Object data, int requestCode) {
        showHome((ScenicHome.ScenicHomeList) data, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenic_fragment);
        // Registered with the activity; onDestroy calls release on the same bus.
        AppEventBus.getInstance().register(getActivity());
        selectionMode = 0;
        actionBarHeightPx = DensityUtil.dip2px(activity, 51.0F);
        scenicId = getActivity().getIntent().getIntExtra(
                "extra_id", -1);
        scenicName = getActivity().getIntent().getStringExtra(
                "extra_name");
        scenicImage = getActivity().getIntent()
                .getStringExtra("extra_image");
        // Runs before the id check, so the comments URL is built even when scenicId is -1.
        loadComments(scenicId);
        if (scenicId > 0) {
            ScenicDetails newScenicDetails = dataStore
                    .get(scenicId,
                            ScenicDetails.class);
            if (newScenicDetails != null) {
                // A cached copy is validated here, and applyDetails validates it again.
                newScenicDetails = ValidationUtils.validate(newScenicDetails);
                applyDetails(newScenicDetails);
            } else {
                loadScenicDetails();
            }

        }
        initViews();
        resetView();
        loadPlayList(city);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ScenicActivity");
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("ScenicActivity");
        super.onPause();
    }

    /**
     * Puts the screen into its loading state: it hides the list and the reload view, clears the
     * adapter's header and items, and starts a new banner request.
     */
    private void resetView() {
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.GONE);
        adapter.setHeader(null);
        adapter.setDataItems(null);
        // Only the list and banner requests are cancelled: the comments and details requested in
        // onCreate share requestTag and must still arrive.
        if (homeLoader != null) homeLoader.cancel();
        homeLoader = null;
        if (bannerRequest != null) bannerRequest.cancel();
        loadBanner();

    }

    private void initViews() {
        emptyHintView = findViewById(R.id.empty_hint_view);
        actionBarHeightPx = DensityUtil.dip2px(activity, 51.0F);
        loadingView = findViewById(R.id.loading_progress);
        reloadView = findViewById(R.id.reload_view);
        reloadView.setOnClickListener(this);
        initActionBar();
        initRecyclerView();
        initPullToRefresh();
        initMenu();
    }

    private void initPullToRefresh() {
        pullToRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);
        // Pull-to-refresh starts disabled; updateList switches it to PULL_FROM_END only when the
        // loader reports more pages.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // loadPlayList always asks for PAGE_FIRST with refresh set, so pulling down
                // reloads from the first page.
                loadPlayList(city);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // homeLoader goes on with the page after its last one.
                homeLoader.load(ScenicActivity.this, 1);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new com.cyberia.selftravel.adapter.ScenicHomeAdapter(getActivity(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuClick(v);
                    }
                });

        // Clicks on views inside list items go to onItemClick, which finds the item through the
        // clicked view's tag.
        ItemClickSupport.addTo(recyclerView).setOnItemSubViewClickListener(new ItemClickSupport.OnItemSubViewClickListener() {
            @Override
            public void onItemSubViewClick(RecyclerView parent, View view, int position, long id) {
                ScenicActivity.this.onItemClick(view);
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setBackgroundResource(R.drawable.bg_white);
        actionBar.getTitleView().setText(scenicName);
        actionBar.getLeftView().setImageResource(R.drawable.ic_action_bar_back_selected);
        actionBar.getRightView().setImageResource(
                R.drawable.btn_scenic_more);
        actionBar.getRightView().setOnClickListener(this);
        actionBar.getLeftView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (com.cyberia.selftravel.util.ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_bar_right:
                if (selectionMode == 0) {
                    selectionMode = 1;
                    actionBar.getRightView().setSelected(true);
                    showPopup();
                } else if (selectionMode == 1) {
                    selectionMode = 0;
                    actionBar.getRightView().setSelected(false);
                    // The window itself is not passed here; showPopup stores it in
                    // ValidationUtils.popupWindow before showing it.
                    ValidationUtils.dismissPopup();
                }
                break;
            case R.id.action_bar_left:
                if (selectionMode == 1) {
                    selectionMode = 0;
                    ValidationUtils.dismissPopup();
                } else {
                    finish();
                }
                break;

            // A retry resets the whole screen, which means a new banner request and a fresh loader
            // starting at the first page.
            case R.id.reload_view:
                if (reloadView != null) {
                    reloadView.setVisibility(View.GONE);
                }
                resetView();
                loadPlayList(city);
                break;
            default:
                break;
        }
    }

    private void loadComments(int id) {
        // The comments URL is built from the site id and the SCENIC comment type; the request
        // carries requestTag, just like the banner and list requests.
        String url = ServerAPI.Comments
                .buildUrl(getActivity(), id,
                        ServerAPI.Comments.Type.SCENIC);
        RequestManager.getInstance().get(url, Comment.CommentList.class, new Response.Listener<Comment.CommentList>() {

                    @Override
                    public void onResponse(Comment.CommentList response) {
                        AppLogger.info("Successfully loaded %d scenic site comments", 0);
                        if (response != null && response.list != null) {
                            // New comments go in at index 0, ahead of any already held, and the
                            // adapter is redrawn only if it has already been created.
                            comments.addAll(0, response.list);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger.debug(
                                TAG + ": Error loading comments for site %d",
                                scenicId);
                        ValidationUtils.showError(activity, error);
                    }
                }, requestTag);
    }

    private void loadBanner() {
        // For example, scenicId 12 gives the banner URL followed by
        // "scenic=12&order=view&limit=5", which asks for at most five banners ordered by view.
        final String url = ServerAPI.ScenicBanners.URL + "scenic="
                + scenicId + "&order=view&limit=5";
        bannerRequest = com.cyberia.selftravel.data.RequestManager.getInstance().request(0, url,
                ScenicHomeBanner.ScenicHomeBannerList.class, null,
                new Response.Listener<ScenicHomeBanner.ScenicHomeBannerList>() {
                    @Override
                    public void onResponse(ScenicHomeBanner.ScenicHomeBannerList scenicHomeBanner) {
                        // A response that arrives after resetView cancelled this request is
                        // dropped, so it cannot overwrite the banner of a newer request.
                        if (bannerRequest != null
                                && bannerRequest.isCanceled()) {
                            return;
                        }
                        bannerRequest = null;
                        if (scenicHomeBanner != null) {
                            adapter.setBanner(scenicHomeBanner);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger.debug(
                                TAG + ": Error loading banner data from %s",
                                url);
                        ValidationUtils.showError(activity, error);
                    }
                }, true, requestTag);
        bannerRequest.setShouldCache(true);
    }

    final void showReloadView() {
        recyclerView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
    }

    /**
     * Always asks for PAGE_FIRST with refresh set, so both the first load and a pull-down start
     * the list over. The URL carries the site id and the device's current longitude and latitude,
     * read through LocationUtils. For example, site 12 at longitude 116.4 and latitude 39.9 gives
     * the plays URL followed by "scenic=12&longitude=116.4&latitude=39.9".
     */
    private void loadPlayList(String city) {
        AppLogger.debug("-------", "loadPlayvoid--");
        loadingView.setVisibility(View.VISIBLE);
        if (homeLoader == null) {
            homeLoader = new PagedLoader<ScenicHome.ScenicHomeList>(requestTag,
                    ScenicHome.ScenicHomeList.class);
        }
        String block_url = ServerAPI.ScenicPlays.URL + "scenic=" + scenicId
                + "&longitude=" + LocationUtils.getLocation(activity).longitude
                + "&latitude=" + LocationUtils.getLocation(activity).latitude;
        homeLoader.setUrl(block_url);
        homeLoader.setRefresh(true);
        homeLoader.load(this, PAGE_FIRST);
    }

    public void showHome(ScenicHome.ScenicHomeList playLists, int requestCode) {
        // Stops the pull indicator and swaps the loading view for the list before adding the page.
        pullToRefreshView.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        updateList(playLists);
        // The city text is cut by StringUtils.truncate with a limit of 3 before it is shown.
        actionBar.getCityView().setText(StringUtils.truncate(city, 3));
        // When a page has an empty list, the adapter's empty state is switched on.
        if (playLists.list.isEmpty()) {
            adapter.setEmpty(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadError(int requestCode, VolleyError error) {
        AppLogger.debug("Error loading scenic details comment for %d",
                0);
        pullToRefreshView.onRefreshComplete();
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        showReloadView();
        ValidationUtils.showError(activity, error);
    }

    /**
     * A page with pagination offset 0 clears the adapter before its items are appended, while
     * later pages are added below the earlier ones.
     */
    private void updateList(ScenicHome.ScenicHomeList homes) {
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (homes != null && homes.list != null && homeLoader != null
                && !homeLoader.getPage().hasMore()) {
        }
        if (homes != null) {
            // the first page replaces whatever is shown
            if (homes.pagination != null
                    && homes.pagination.offset == 0) {
                adapter.setDataItems(null);
            }
            // When the loader reports more pages, pull-up loading is enabled and the no-more
            // footer is turned off; on the last page it is the other way round.
            if (homeLoader.getPage().hasMore()) {
                adapter.setNoMore(false);
                pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                adapter.setNoMore(true);
                pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            playList.addAll(homes.list);
            adapter.appendDataItems(homes.list);
            adapter.notifyDataSetChanged();
        }
    }

    private void onItemClick(View v) {
        if (com.cyberia.selftravel.util.ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The clicked subview's tag holds the ScenicHome it belongs to. A view with no tag is
        // ignored.
        mScenic = (ScenicHome) v.getTag();
        if (mScenic == null) {
            AppLogger.debug("NULL mScenic");
            return;
        }
        switch (v.getId()) {
            case R.id.scenic_item_cover_image:
                // Opens the site's detail page in WebActivity, with the item's id appended to the
                // base URL.
                String url = ServerAPI.getBaseUrl() + "client/selftravel/wf_detail.html?id="
                        + mScenic.id;
                Intent i = new Intent(activity, WebActivity.class);
                i.putExtra("extra_title",
                        getString(R.string.activity_survey));
                i.putExtra("extra_uri", url);
                startActivityForResult(i, REQUEST_CODE_WEB);
                break;
            default:
                break;
        }
    }

    final void onMenuClick(View v) {
        // The play-list map gets every item loaded so far. The map and audio-guide buttons need
        // scenicDetails and do nothing until applyDetails has set it.
        switch (v.getId()) {
            case R.id.play_list_map:
                MobclickAgent.onEvent(getActivity(),
                        "v1_index_home_secnic");
                Intent intent = new Intent(getActivity(),
                        NaviMapPlayActivity.class);
                intent.putExtra("extra_name", scenicName);
                intent.putExtra("extra_id", scenicId);
                intent.putExtra("extra_map_state", 1);
                intent.putParcelableArrayListExtra("playsLists", playList);
                startActivity(intent);
                break;

            case R.id.scenic_map:
                if (scenicDetails != null) {
                    MobclickAgent.onEvent(getActivity(),
                            "v1_index_home_secnic");
                    intent = new Intent(getActivity(),
                            NaviMapActivity.class);
                    intent.putExtra("extra_name", scenicName);
                    intent.putExtra("extra_id", scenicId);
                    intent.putExtra("extra_scenic_data",
                            scenicDetails);
                    startActivity(intent);
                }
                break;
            case R.id.scenic_explain:
                if (scenicDetails != null) {
                    intent = new Intent();
                    intent.setClass(activity, ExplainActivity.class);
                    intent.putExtra("extra_id", scenicId);
                    intent.putParcelableArrayListExtra("extra_audio",
                            audioList);
                    // This second "extra_id" replaces the scenicId put above, so ExplainActivity
                    // receives scenicDetails.id.
                    intent.putExtra("extra_id", scenicDetails.id);
                    intent.putExtra("extra_scenic_data",
                            scenicDetails);
                    startActivity(intent);
                }
                break;
            case R.id.scenic_survey:
                String url = ServerAPI.getBaseUrl()
                        + "client/selftravel/survey.html?id=" + scenicId;
                Intent i = new Intent(activity, WebActivity.class);
                i.putExtra("extra_title",
                        getString(R.string.activity_play));
                i.putExtra("extra_uri", url);
                startActivityForResult(i, REQUEST_CODE_WEB);
                break;

            case R.id.comment_num_tv:
                Intent j;
                // With comments already loaded this opens the comment list; with none it opens the
                // editor and waits for a result under REQUEST_CODE_ADD_COMMENT.
                if (comments.size() > 0) {
                    j = new Intent();
                    j.setClass(activity,
                            CommentListActivity.class);
                    j.putExtra("extra_id", scenicId);
                    startActivity(j);
                } else {
                    j = new Intent();
                    j.setClass(activity,
                            CommentEditActivity.class);
                    j.putExtra("extra_id", scenicId);
                    startActivityForResult(j,
                            REQUEST_CODE_ADD_COMMENT);
                }
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result under commentRequestCode (6) is handled. If its intent carries
        // an "extra_comment_data" comment, the list is redrawn, but the comment itself is not
        // added to comments.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case commentRequestCode:
                    Comment mComment = data.getParcelableExtra("extra_comment_data");
                    if (mComment != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        AppEventBus.getInstance().release();
        super.onDestroy();
    }

    private void initMenu() {
        // initPopup has to run first because it creates popupAdapter, which setDataItems below
        // uses.
        initPopup();
        OrderModel model = new OrderModel();
        model.order = "";
        model.name = "位置共享";
        model.image = R.drawable.scenic_position;
        OrderModel model1 = new OrderModel();
        model1.name = "给景区留言";
        model1.image = R.drawable.scenic_message;
        menuItems.add(model);
        menuItems.add(model1);
        popupAdapter.setDataItems(menuItems);
        popupAdapter.notifyDataSetChanged();

    }


    private void showPopup() {
        // When no window exists yet, one is only created here and not shown.
        if (popupWindow != null) {
            ValidationUtils.popupWindow = popupWindow;
            ValidationUtils.showPopup(popupWindow, actionBar, 4);
        } else {
            initPopup();
        }
    }

    /**
     * The API level 16 target goes with View.setBackground, which is used below.
     */
    @TargetApi(16)
    private void initPopup() {
        View contentView = View
                .inflate(activity, R.layout.pop_list_layout, null);
        contentView.setBackground(getResources().getDrawable(R.drawable.bg_white_only_bottom_corns));
        popupRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        // The popup is 135 by 110 dp. Because it is neither focusable nor outside-touchable, a
        // touch outside it does not close it. It closes through the action-bar buttons, the back
        // key or an item click.
        popupWindow = new PopupWindow(contentView,
                DensityUtil.dip2px(activity, 135.0F), DensityUtil.dip2px(
                activity, 110.0F));
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        initPopupList();
    }

    private void initPopupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        popupRecyclerView.setLayoutManager(layoutManager);
        popupAdapter = new com.cyberia.selftravel.adapter.PopupMenuAdapter(activity);
        // Any item click just closes the popup and clears the selected state, whatever position
        // was clicked.
        ItemClickSupport.addTo(popupRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                if (popupWindow!=null){
                    popupWindow.dismiss();
                    selectionMode=0;
                    actionBar.getRightView().setSelected(false);
                }
            }
        });
        popupRecyclerView.setAdapter(popupAdapter);
        popupAdapter.appendDataItems(menuItems);
    }

    @Override
    public void onBackPressed() {
        if (selectionMode == 1) {
            selectionMode = 0;
            ValidationUtils.dismissPopup();
        } else {
            finish();
        }

    }

    private void loadScenicDetails() {
        // The details URL is built from scenicId, the current location and false. A failed request
        // passes null to applyDetails, which shows the reload view.
        String url = ServerAPI.Scenic.buildDetailsUrl(scenicId,
                LocationUtils.getLocation(activity), false);
        AppLogger.info("Loading scenic details from %s", url);
        detailsRequest = RequestManager.getInstance().request(Request.Method.GET, url,
                ScenicDetails.class, null,
                new Response.Listener<ScenicDetails>() {
                    @Override
                    public void onResponse(ScenicDetails response) {
                        AppLogger
                                .info("Successfully loaded scenic details for id %d", scenicId);
                        applyDetails(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger
                                .info("Error loading scenic details for id %d", 0);
                        applyDetails(null);
                    }
                }, false, requestTag);
    }

    /**
     * The details are validated and stored, and scenicId takes their id. When they are not an
     * offline package, a copy held in DataManager under that id replaces them. Only when the
     * location is present and valid does the method also fill location.city from cityZh, rebuild
     * audioList and update scenicName; otherwise audioList keeps its previous value.
     */
    private void applyDetails(ScenicDetails details) {
        if (details == null) {
            showReloadView();
            return;
        }
        ScenicDetails temp = ValidationUtils.validate(details);
        scenicDetails = temp;
        this.scenicId = temp.id;
        // prefer the downloaded offline package when there is one
        if (!temp.isOfflinePackage) {
            ScenicDetails newScenic = dataStore.get(temp.id,
                    ScenicDetails.class);
            if (newScenic != null) {
                scenicDetails = newScenic;
                AppLogger
                        .info("Replacing scenic %s with offline data", temp.name);
            }
        }
        MobclickAgent.onEvent(getActivity(),
                "v1_index_scenic_navi");
        if (scenicDetails.location != null
                && scenicDetails.location.isValid()) {
            scenicDetails.location.city = scenicDetails.cityZh;
            ArrayList<ScenicAudio> list = new ArrayList<>(
                    scenicDetails.audioIntroSections
                            .size());
            ScenicAudio section;
            // Sections with null audio are skipped, and each kept section stamps its image and
            // spotName onto all of its AudioIntro entries. For example, if A has two entries and B
            // has null audio, the list is [A], and both of A's entries get A's image and name.
            for (ScenicAudio i : scenicDetails.audioIntroSections) {
                if (i.audio != null) {
                    section = i;
                    for (AudioIntro j : i.audio) {
                        j.scenicImage = section.image;
                        j.scenicName = section.spotName;
                    }
                    list.add(section);
                }
            }
            scenicId = scenicDetails.id;
            scenicName = scenicDetails.name;
            audioList = list;
        }
    }

}
