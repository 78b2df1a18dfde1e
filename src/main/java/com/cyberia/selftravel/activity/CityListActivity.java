/*
 * Lets the user pick a city from an alphabetically grouped list with sticky letter headers, a
 * pinyin side bar, and a block of hot cities at the top. City data comes from JSON cached in
 * preferences under KEY_CITIES when present; otherwise a network request is made, and its result
 * is handled by CityLoadSuccessListener. showCities then builds, sorts and binds the items. The
 * choice goes back to the caller as an activity result: returnSelection sends the picked id and
 * name, a tap on the current-city header sends its text, and a result from a child started with
 * REQUEST_CITY is passed straight through.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.kuloud.android.widget.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.kuloud.android.widget.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.CityHeaderAdapter;
import com.cyberia.selftravel.adapter.CityListAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.BasicScenicData;
import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.model.Scenic;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.util.DensityUtil;
import com.cyberia.selftravel.util.PreferenceUtil;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;
import com.cyberia.selftravel.widget.pinyinsidebar.CityPinyinComparator;
import com.cyberia.selftravel.widget.pinyinsidebar.PinyinSideBar;
import com.cyberia.selftravel.widget.pinyinsidebar.SearchScenicDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CityListActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CITY = 1;

    private static final int GRID_SPAN_COUNT = 6;

    RecyclerView cityRecyclerView;

    Context appContext;

    private View emptyView;

    private View fragmentContainer;

    private View searchContainer;

    private View loadingView;

    CityListAdapter cityAdapter;

    private CityHeaderAdapter stickyHeaderAdapter;

    private PinyinSideBar sideBar;
    private TextView letterDialog;

    private StickyHeadersItemDecoration headersDecoration;

    private ArrayList<CityItem> cityItems = new ArrayList<>();
    private ArrayList<CityItem> hotCityItems = new ArrayList<>();

    public static final String KEY_CITIES = "key_cities";
    public static final String KEY_VIDEO_CITIES = "key_video_cities";
    public static final String KEY_SPECIAL_CITIES = "key_special_cities";

    private LinearLayout headerLayout;
    private TextView nowCityText;

    private String currentCity = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appContext = getApplicationContext();
        // Null when the caller sets no extra_city. setupViews shows this value in the header.
        currentCity = getIntent().getStringExtra("extra_city");
        setContentView(R.layout.activity_city_list);
        // Views and adapters must exist before the cached branch below calls showCities.
        setupViews();

        String citiesJson = PreferenceUtil.getString(appContext, KEY_CITIES);
        if (!TextUtils.isEmpty(citiesJson)) {
            Gson gson = new Gson();
            // The cached JSON is parsed as the same CityPage type that loadCities requests from
            // the network.
            City.CityPage page = gson.fromJson(citiesJson, City.CityPage.class);
            showCities(page);
        } else {
            loadCities();
        }

        setupActionBar();
    }

    private void setupViews() {
        emptyView = findViewById(R.id.empty_hint_view);
        headerLayout = (LinearLayout) findViewById(R.id.city_item_header_lay);
        nowCityText = (TextView) findViewById(R.id.now_city);
        headerLayout.setOnClickListener(this);

        loadingView = findViewById(R.id.loading_progress);
        searchContainer = findViewById(R.id.search_container);
        fragmentContainer = findViewById(R.id.fragment_container);
        fragmentContainer.setVisibility(View.GONE);

        cityAdapter = new CityListAdapter(this);

        stickyHeaderAdapter = new CityHeaderAdapter();

        PullToRefreshRecyclerView cityPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);
        // The list sits inside the pull-to-refresh wrapper, and only its inner RecyclerView is
        // used here.
        cityRecyclerView = cityPullToRefreshRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        cityRecyclerView.setLayoutManager(layoutManager);

        // A 1dp divider, converted to pixels for the current screen density.
        int dividerHeight = DensityUtil.dpToPx(activity, 1.0F);
        int dividerColor = getResources().getColor(R.color.base_grey_line);
        cityRecyclerView.addItemDecoration(new SearchScenicDividerItemDecoration(dividerColor, dividerHeight));

        // Clicks on sub-views inside rows go to CityListSubViewClickListener, not to this
        // activity's onClick.
        ItemClickSupport.addTo(cityRecyclerView).setOnItemSubViewClickListener(new CityListSubViewClickListener(this));
        sideBar = (PinyinSideBar) findViewById(R.id.sidebar);
        letterDialog = (TextView) findViewById(R.id.city_letter_dialog);
        // The side bar shows the touched letter in this dialog view, and letter changes go to
        // SideBarListener.
        sideBar.setLetterDialog(letterDialog);

        sideBar.setOnLetterChangedListener(new SideBarListener(this));

        nowCityText.setText(currentCity);
    }

    protected void setupActionBar() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitleRes(R.string.home_select_city);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new BackClickListener(this));
    }

    private void loadCities() {
        String url = ServerAPI.SpecialApi.CITY_LIST_URL;
        RequestManager.getInstance().addRequest(url, City.CityPage.class, new CityLoadSuccessListener(this), new CityLoadErrorListener(this), requestTag);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        Intent intent;
        switch (v.getId()) {
            case R.id.action_bar_left:
                finish();
                break;
            // Tapping the current-city header returns its trimmed text under "citymode" as the
            // result and closes the screen.
            case R.id.city_item_header_lay:
                intent = new Intent(getApplicationContext(), CityScenicListActivity.class);
                intent.putExtra("citymode", nowCityText.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Must run after setupViews. It rebuilds cityItems from scratch: first the hot-city items in
     * the order the page lists them, then every city sorted by CityPinyinComparator. As a result,
     * hot cities appear twice, once in the top block and once under their letter.
     */
    final void showCities(City.CityPage page) {
        loadingView.setVisibility(LinearLayout.GONE);
        cityItems.clear();
        List<City> list = page.list;
        List<CityItem> items = buildCityItems(list);

        // Only the regular items are sorted, so hot items keep the page's order.
        Collections.sort(items, new CityPinyinComparator());

        // buildCityItems refilled hotCityItems just above, so these lines must stay after that
        // call.
        cityItems.addAll(hotCityItems);
        cityItems.addAll(items);
        cityAdapter.setItems(cityItems);
        stickyHeaderAdapter.setItems(cityAdapter.getItems());
        cityRecyclerView.setAdapter(cityAdapter);

        // Removes the decoration left by an earlier call, so repeated calls do not stack sticky
        // headers.
        if (headersDecoration != null) {
            cityRecyclerView.removeItemDecoration(headersDecoration);
        }

        // Built from cityAdapter, the recycler view and stickyHeaderAdapter, which was given the
        // same item list as cityAdapter.
        headersDecoration = new StickyHeadersBuilder().setAdapter(cityAdapter)
                .setRecyclerView(cityRecyclerView)
                .setStickyHeadersAdapter(stickyHeaderAdapter).build();

        cityRecyclerView.addItemDecoration(headersDecoration);
    }

    private void showScenics(Scenic.ScenicPage page) {
        loadingView.setVisibility(LinearLayout.GONE);
        cityAdapter.setScenics(page.list);

        cityRecyclerView.scrollToPosition(0);
    }

    /**
     * Returns the chosen entry's id and name under extra_id and extra_name, then closes the
     * screen.
     */
    public void returnSelection(BasicScenicData data) {
        Intent intent = new Intent();
        intent.putExtra("extra_id", data.id());
        intent.putExtra("extra_name", data.name());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards a successful REQUEST_CITY result unchanged to this activity's caller, but only
        // when the result carries data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CITY) {
                if (data != null) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one CityItem per city, using city.code as the pinyin and its first letter,
     * upper-cased, as the sort letter. Any first character outside A–Z sorts under "#"; for
     * example, the code "hangzhou" gives "H" and "1abc" gives "#". It also clears and refills
     * hotCityItems as a side effect.
     */
    private List<CityItem> buildCityItems(List<City> cities) {
        List<CityItem> cityItems = new ArrayList<CityItem>();
        hotCityItems.clear();
        for (City city : cities) {
            CityItem cityItem = new CityItem();
            cityItem.setCity(city);
            String py = city.code;
            cityItem.setPinyin(py);
            String name = py.substring(0, 1).toUpperCase(Locale.CHINESE);
            if (name.matches("[A-Z]")) {
                cityItem.setSortLetter(name.toUpperCase(Locale.CHINESE));
            } else {
                cityItem.setSortLetter("#");
            }

            // Cities whose name matches one of these ten get a second item with pinyin "-" and
            // sort letter "荐". These items are collected in hotCityItems for the top block.
            if (city.name.equals("北京") ||
                    city.name.equals("上海") ||
                    city.name.equals("广州") ||
                    city.name.equals("深圳") ||
                    city.name.equals("三亚") ||
                    city.name.equals("杭州") ||
                    city.name.equals("南京") ||
                    city.name.equals("成都") ||
                    city.name.equals("重庆") ||
                    city.name.equals("哈尔滨")) {
                CityItem hotCityItem = new CityItem();
                hotCityItem.setCity(city);
                hotCityItem.setPinyin("-");
                hotCityItem.setSortLetter("荐");
                hotCityItems.add(hotCityItem);
            }
            cityItems.add(cityItem);
        }
        return cityItems;
    }
}
