/*
 * Shows shops of one type near a given coordinate as a scrollable list. onCreate reads the search
 * inputs from the launching intent, builds the list views and sends one POI search around the
 * coordinate; the searcher then calls onGetPOISearchResult, which turns each POI into a Shop and
 * gives the list to the adapter. onDataLoaded is a second way in, for server shop lists: it fills
 * the same adapter and appends to shops. The loading view shows from setup until a callback
 * arrives, and the empty hint shows when a callback brings no data.
 */
package com.cyberia.selftravel.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuloud.android.widget.recyclerview.AppendableAdapter;
import com.kuloud.android.widget.recyclerview.DividerItemDecoration;
import com.qualatra.sdk.mapapi.search.core.POIInfo;
import com.qualatra.sdk.mapapi.search.core.POISearchOrderBy;
import com.qualatra.sdk.mapapi.search.core.POISearchSortType;
import com.qualatra.sdk.mapapi.search.poi.OnGetPOISearchResultListener;
import com.qualatra.sdk.mapapi.search.poi.POIAdvancedSearchOption;
import com.qualatra.sdk.mapapi.search.poi.POISearchResult;
import com.qualatra.sdk.mapapi.search.poi.POISearcher;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.ShopAdapter;
import com.cyberia.selftravel.app.ServerAPI.ScenicShops.Type;
import com.cyberia.selftravel.data.BitmapLoader;
import com.cyberia.selftravel.data.DataLoader;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.model.Shop;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ServiceListActivity extends BaseActivity implements OnGetPOISearchResultListener, BitmapLoader.Listener<Shop.ShopList> {
    /**
     * Sent to the search as the radius parameter string "5000"; no unit conversion happens here.
     */
    private static final int SEARCH_RADIUS = 5000;
    Location location;
    String keyword;
    Type shopType;
    /**
     * Shops the screen currently knows about; a POI result replaces the list outright, while
     * onDataLoaded appends to it.
     */
    ArrayList<Shop> shops = new ArrayList<Shop>();
    private POISearcher searcher;
    /**
     * Checked only in onCreate: zero or below, including the -1 default for a missing extra,
     * closes the screen.
     */
    private int extraId;
    private PullToRefreshRecyclerView pullToRefreshView;
    private RecyclerView recyclerView;
    private ShopAdapter adapter;
    private View loadingView;
    private View emptyView;
    private DataLoader<Shop.ShopList> dataLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All inputs come from intent extras; keyword is used only in the failure log below.
        keyword = getIntent().getStringExtra("extra_search_keyword");
        location = getIntent().getParcelableExtra("extra_coordinates");
        shopType = (Type) getIntent().getSerializableExtra("extra_shop_type");
        extraId = getIntent().getIntExtra("extra_id",-1);

        // A missing coordinate or type, or a non-positive id, ends the activity before any view is
        // built. super.onCreate is still called first, because an activity must call it before
        // returning from onCreate, even when it is finishing.
        if (location == null || shopType == null || extraId <= 0) {
            super.onCreate(savedInstanceState);
            finish();
            return ;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);
        setupActionBar();

        setupRecyclerView();

// 初始化POI信息查询实例
        searcher = POISearcher.newInstance();
// 设置兴趣点检索监听者
        searcher.setOnGetPOISearchResultListener(this);

// area格式
// 圆形范围格式为：POINT(x y)，该点是圆形范围的中心点的坐标；
        String area = "POINT(" + location.longitude + " " +location.latitude + ")";
        // One request asks for page 1, with up to 1000 results sorted by ascending distance,
        // inside a circle centred on POINT(longitude latitude); for example, longitude 116.4 and
        // latitude 39.9 give "POINT(116.4 39.9)".
        boolean flag = searcher.searchAdvanced(new POIAdvancedSearchOption()
                .param("kind", getIntent().getStringExtra("extra_search_kind"))
                .param("radius", String.valueOf(SEARCH_RADIUS))
                .param("area",area)
                .pageCapacity(1000)
                .pageNum(1)
                .sortType(POISearchSortType.DISTANCE)
                .orderBy(POISearchOrderBy.ASC));

        // A false return is only logged; the screen stays open and no error is shown.
        if (!flag) {
            Logger.debug("Search POI failed with keyword %s", keyword);
        }

    }

    /**
     * Must run after setContentView, since every view here is looked up from that layout; it also
     * makes the loading spinner visible until a result arrives.
     */
    private void setupRecyclerView() {
        pullToRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);
        recyclerView = pullToRefreshView.getRefreshableView();

        loadingView = findViewById(R.id.loading_progress);
        loadingView.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.empty_hint_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration;
        // Hotels get a 1dp grey line between rows and no list padding; every other type gets 6dp
        // padding around the list and a divider built from that same spacing value.
        if (shopType != Type.HOTEL) {
            int padding = DisplayUtil.dp2px(activity, 6.0F);
            recyclerView.setPadding(padding, padding, padding, padding);
            itemDecoration = new DividerItemDecoration(padding);
        } else {
            int padding = DisplayUtil.dp2px(activity, 1.0F);
            itemDecoration = new DividerItemDecoration(getResources().getColor(R.color.base_grey_line),
                    padding, padding);
        }
        itemDecoration.initWithRecyclerView(recyclerView);
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter starts empty; rows appear only once a callback passes data to setDataItems.
        adapter = new ShopAdapter(shopType);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onGetPOISearchResult(POISearchResult result) {
        // The spinner is hidden whatever the outcome.
        loadingView.setVisibility(View.GONE);
        Logger.debug("onGetPOISearchResult, result.total=%d", result.total);
        // A null pois shows the empty hint; a non-null but empty list instead gives the adapter
        // zero rows and leaves the hint hidden.
        if (result.pois != null) {
            ArrayList<Shop> shopList = new ArrayList<>();
            for (POIInfo poi : result.pois) {
                // Only name, address, distance and telephone are copied; the new Shop gets no
                // location from the POI.
                Shop shop = new Shop();
                shop.name = poi.name;
                shop.address = poi.address;
                shop.distance = poi.distance;
                shop.telphone = poi.telephone;
                shopList.add(shop);
            }

            // The field is replaced rather than appended to, so shops added earlier by
            // onDataLoaded are dropped from it.
            this.shops = shopList;
            adapter.setDataItems(shopList);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The title comes from the extra_action_bar_title extra. The right button gets the map icon
     * and an OpenMapClickListener, and the left button gets the back icon and a
     * FinishServiceListClickListener; each listener holds this activity.
     */
    protected void setupActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(getIntent().getStringExtra("extra_action_bar_title"));

        actionBar.getRightButton().setImageResource(R.drawable.ic_action_bar_map_selecter);
        actionBar.getRightButton().setOnClickListener(new OpenMapClickListener(this));

        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new FinishServiceListClickListener(this));
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onDataLoaded(Shop.ShopList responseData, int requestId) {
        loadingView.setVisibility(View.GONE);
        // Ends any pull-to-refresh gesture in progress before the result is shown.
        pullToRefreshView.onRefreshComplete();
        List<Shop> dataItems=null;
        if (responseData != null) {
            dataItems=responseData.list;
        }
        // A null response, a null list and an empty list all lead to the empty hint.
        if (dataItems != null && !dataItems.isEmpty()) {
            // The adapter is reached through the refreshable view and cast to AppendableAdapter,
            // so it must be the ShopAdapter set in setupRecyclerView. setDataItems replaces the
            // rows, while shops keeps every batch.
            pullToRefreshView.setVisibility(View.VISIBLE);
            ((AppendableAdapter<Shop>) pullToRefreshView.getRefreshableView().getAdapter()).setDataItems(dataItems);
            shops.addAll(dataItems);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

}
