/*
 * A scenic search screen with one list showing up to six hot scenics for the current location
 * followed by all cities, sorted by pinyin with sticky letter headers and a side bar. onCreate
 * issues the hot-scenic and city requests independently; each response hides the loading view and
 * feeds the shared SearchCityAdapter. To search, showSearchFragment builds a grid fragment from
 * searchKeyword and searchCityId, and showFragment hides the list container in favour of the
 * fragment container. A choice returns through finishWithResult with "extra_id" and "extra_name";
 * a successful result for REQUEST_CODE is passed upward unchanged.
 */
package com.cyberia.selftravel.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kuloud.android.widget.recyclerview.ItemClickSupport;
import com.kuloud.android.widget.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.CityHeaderAdapter;
import com.cyberia.selftravel.adapter.SearchCityAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.fragment.BaseScenicListFragment;
import com.cyberia.selftravel.fragment.ScenicGridFragment;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.log.DistanceFormatUtil;
import com.cyberia.selftravel.model.BasicScenicData;
import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.model.Scenic;
import com.cyberia.selftravel.widget.PullToRefreshRecyclerView;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;
import com.cyberia.selftravel.widget.pinyinsidebar.PinyinComparator;
import com.cyberia.selftravel.widget.pinyinsidebar.PinyinHelper;
import com.cyberia.selftravel.widget.pinyinsidebar.PinyinSideBar;
import com.cyberia.selftravel.widget.pinyinsidebar.SearchScenicDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchScenicActivity extends BaseActivity implements View.OnClickListener
{
    Context appContext;

    EditText searchEditText;

    BaseScenicListFragment searchFragment;

    String searchKeyword;

    private String searchCityId;

    private View emptyHintView;

    private PinyinSideBar sideBar;

    private TextView dialogText;

    private View loadingView;

    private List<CityItem> cities = new ArrayList<CityItem>();

    /**
     * Holds the hot-scenic and city list; hidden by showFragment when results are shown.
     */
    View searchContainer;

    /**
     * Starts hidden and becomes visible only when showFragment puts the result fragment in it.
     */
    View fragmentContainer;

    private static final int REQUEST_CODE = 1;

    RecyclerView recyclerView;

    SearchCityAdapter scenicAdapter;

    private CityHeaderAdapter headerAdapter;

    /**
     * Sent as the item count in the hot-scenic request.
     */
    private static final int HOT_SCENIC_COUNT = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_search_scenic);
        initViews();
        // The two requests may answer in either order; the adapter exists from initViews, so
        // recommended items can arrive before the cities attach it to the list.
        loadHotScenics();
        loadCities();
    }

    private void initViews()
    {
        findViewById(R.id.action_bar_left).setOnClickListener(this);

        searchEditText = (EditText) findViewById(R.id.search_content);
        searchEditText.setHint(R.string.hint_action_bar_search_scenic);
        // The key listener and the text watcher both call back into this activity from their own
        // classes.
        searchEditText.setOnKeyListener(new SearchScenicKeyListener(this));
        searchEditText.addTextChangedListener(new SearchScenicTextWatcher(this));

        emptyHintView = findViewById(R.id.empty_hint_view);
        loadingView = findViewById(R.id.loading_progress);
        searchContainer = findViewById(R.id.search_container);
        fragmentContainer = findViewById(R.id.fragment_container);
        fragmentContainer.setVisibility(View.GONE);

        scenicAdapter = new SearchCityAdapter(this);
        headerAdapter = new CityHeaderAdapter();
        PullToRefreshRecyclerView pullToRefreshTwoWayView = (PullToRefreshRecyclerView) findViewById(R.id.pulltorefresh_twowayview);
        // Rows go into the refreshable view inside the pull-to-refresh wrapper, not into the
        // wrapper itself.
        recyclerView = pullToRefreshTwoWayView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        recyclerView.setLayoutManager(layoutManager);

        // 1dp divider line between list items
        int dp1 = DisplayUtil.dpToPx(activity, 1);
        int divider_color = getResources().getColor(R.color.base_grey_line);
        recyclerView.addItemDecoration(new SearchScenicDividerItemDecoration(divider_color, dp1));
        // Clicks are reported per sub-view of a row, so one row can hold several tappable parts.
        ItemClickSupport.addTo(recyclerView).setOnItemSubViewClickListener(new SearchScenicItemClickListener(this));

        sideBar = (PinyinSideBar) findViewById(R.id.sidebar);
        dialogText = (TextView) findViewById(R.id.city_letter_dialog);
        sideBar.setLetterDialog(dialogText);
        sideBar.setOnLetterChangedListener(new SearchScenicSideBarListener(this));
    }

    private void loadCities()
    {
        RequestManager manager = RequestManager.getInstance();
        manager.get(ServerAPI.CityListApi.URL,
                City.CityListResponse.class,
                new SearchScenicCityListResponseListener(SearchScenicActivity.this),
                new SearchScenicCityErrorListener(SearchScenicActivity.this),
                requestTag);
    }

    /**
     * Asks for HOT-type scenics near the location DistanceFormatUtil reports, limited to
     * HOT_SCENIC_COUNT; the response goes to showScenics through the listener.
     */
    private void loadHotScenics()
    {
        String url = ServerAPI.ScenicList.buildScenicListUrl(ServerAPI.ScenicList.Type.HOT,
                DistanceFormatUtil.getLocation(appContext),
                HOT_SCENIC_COUNT,
                0);
        RequestManager manager = RequestManager.getInstance();
        manager.get(url,
                Scenic.ScenicItem.class,
                new SearchScenicListResponseListener(SearchScenicActivity.this),
                new SearchScenicListErrorListener(SearchScenicActivity.this),
                requestTag);
    }

    @Override
    public void onClick(View v)
    {
        if (ClickUtils.isFastDoubleClick())
            return;

        switch (v.getId())
        {
            case R.id.action_bar_left:
                finish();
                break;
        }
    }

    /**
     * The adapter is attached to the list only here, so no rows appear until the city response
     * arrives.
     */
    final void showCities(City.CityListResponse response)
    {
        loadingView.setVisibility(View.GONE);
        cities = buildCityItems(response.list);
        Collections.sort(cities, new PinyinComparator());
        scenicAdapter.updateEntries(cities);
        // This must follow updateEntries so the header adapter sees the same combined item list as
        // the rows.
        headerAdapter.setItems(scenicAdapter.getEntries());
        recyclerView.setAdapter(scenicAdapter);
        // The sticky-header decoration reads the same adapter as the rows, so the headers line up
        // with the city entries.
        recyclerView.addItemDecoration(new StickyHeadersBuilder().setAdapter(scenicAdapter).setRecyclerView(recyclerView)
                .setStickyHeadersAdapter(headerAdapter).build());
    }

    /**
     * Recommended items are placed through the adapter, and the list is scrolled to the top so
     * they are seen first.
     */
    final void showScenics(Scenic.ScenicItem response)
    {
        loadingView.setVisibility(View.GONE);
        scenicAdapter.updateRecommended(response.list);
        recyclerView.scrollToPosition(0);
    }

    public void finishWithResult(BasicScenicData data)
    {
        Intent intent = new Intent();
        intent.putExtra("extra_id", data.id());
        intent.putExtra("extra_name", data.name());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE)
        {
            if (data != null)
            {
                setResult(RESULT_OK, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each city's index letter is the first character of its pinyin, upper-cased; if toPinyin
     * gives "beijing" the letter is "B", while any non-Latin first character files the city under
     * "#".
     */
    private List<CityItem> buildCityItems(List<City> cities)
    {
        List<CityItem> cityItems = new ArrayList<CityItem>();
        for (City city : cities)
        {
            CityItem cityItem = new CityItem();
            cityItem.setCity(city);
            String firstword = PinyinHelper.getInstance().toPinyin(city.name).substring(0, 1)
                    .toUpperCase(Locale.CHINESE);
            if (firstword.matches("[A-Z]"))
            {
                cityItem.setFirstLetter(firstword.toUpperCase(Locale.CHINESE));
            }
            else
            {
                cityItem.setFirstLetter("#");
            }
            cityItems.add(cityItem);
        }
        return cityItems;
    }

    /**
     * Only builds and configures a new result fragment for the current keyword and city id; it
     * reaches the screen when passed to showFragment.
     */
    final void showSearchFragment()
    {
        searchFragment = new ScenicGridFragment();
        Bundle scenicFragArgs = new Bundle();
        scenicFragArgs.putString("args_key_model_class",
                Scenic.ScenicItem.class.getName());
        scenicFragArgs.putString("args_loader_url",
                ServerAPI.Search.buildSearchUrl(ServerAPI.Search.SearchType.SCENIC, searchKeyword, searchCityId));
        searchFragment.setArguments(scenicFragArgs);
        searchFragment.setClickListener(new SearchScenicResultClickListener(this));
    }

    /**
     * Swaps the visible containers on each call, but adds the fragment only if it is not already
     * attached, so repeat calls do not stack it.
     */
    final void showFragment(Fragment frag)
    {
        searchContainer.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        fragmentContainer.bringToFront();
        if (!frag.isAdded())
            getFragmentManager().beginTransaction().add(R.id.fragment_container, frag).commit();
    }

    /**
     * Removes the result fragment if it is attached but does not change container visibility;
     * showing the list again is left to the caller.
     */
    final void removeFragment()
    {
        FragmentTransaction trx = getFragmentManager().beginTransaction();
        if (searchFragment != null && searchFragment.isAdded())
            trx.remove(searchFragment);
        trx.commit();
    }
}
