/*
 * A search screen whose mode comes from the launching intent's "extra_search_type" and defaults to
 * scenic. In scenic mode onCreate sizes the fragment container, shows a recommendation fragment
 * there and requests the city list, which fills a pinyin-sorted list driven by a letter side bar.
 * Listener objects built here call back into the package-visible methods: showCities fills the
 * list, and initFragments builds result fragments from the current searchKeyword and searchCityId.
 * A picked result is returned through finishWithResult, and a result from a started screen with
 * request code 1 is passed upward unchanged.
 */
package com.cyberia.selftravel.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.adapter.VideoListAdapter;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.fragment.BaseScenicListFragment;
import com.cyberia.selftravel.fragment.RecyclerListFragment;
import com.cyberia.selftravel.fragment.ScenicGridFragment;
import com.cyberia.selftravel.fragment.SearchRecommendationFragment;
import com.cyberia.selftravel.log.ClickUtils;
import com.cyberia.selftravel.log.DisplayUtil;
import com.cyberia.selftravel.model.BasicScenicData;
import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.model.Scenic;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;
import com.cyberia.selftravel.widget.pinyinsidebar.CityListAdapter;
import com.cyberia.selftravel.widget.pinyinsidebar.PinyinComparator;
import com.cyberia.selftravel.widget.pinyinsidebar.PinyinHelper;
import com.cyberia.selftravel.widget.pinyinsidebar.PinyinSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends BaseActivity implements View.OnClickListener
{
    public static final int TYPE_SCENIC = 1;

    public static final int TYPE_VIDEO = 2;

    /**
     * Holds TYPE_SCENIC or TYPE_VIDEO as read from the intent; any other value gets no hint, no
     * recommendation fragment and no city list.
     */
    int searchType;

    EditText searchInput;

    BaseScenicListFragment scenicFragment;

    RecyclerListFragment videoFragment;

    String searchKeyword;

    private String searchCityId;

    private Context appContext;

    private static final int DEFAULT_SEARCH_TYPE = TYPE_SCENIC;

    /**
     * The fragment last passed to showFragment; null until the first call, which makes that call
     * add instead of hide-and-show.
     */
    private Fragment currentFragment;

    /**
     * Replaced by showCities rather than filled in place, so the adapter is handed each new list
     * through updateList.
     */
    private List<CityItem> cities = new ArrayList<CityItem>();

    CityListAdapter cityAdapter;

    ListView cityListView;

    private PinyinSideBar sideBar;

    private TextView dialogText;

    private PinyinHelper pinyinHelper;

    private PinyinComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        searchType = getIntent().getIntExtra("extra_search_type", DEFAULT_SEARCH_TYPE);
        setContentView(R.layout.activity_search);
        if (searchType == TYPE_SCENIC)
        {
            int imageSpac = DisplayUtil.getDimensionPixelSize(appContext, R.dimen.scenic_image_spacing);
            int margin = DisplayUtil.getDimensionPixelSize(appContext, R.dimen.common_margin);
            // Room for two rows of a three-column grid plus spacing and margins
            int fragmentHeight = imageSpac * 2 + (DisplayUtil.getScreenWidth(appContext) - imageSpac * 2 - margin * 2)
                    / 3 * 2 + margin * 4;
            // With spacing 8px, margin 16px and width 1080px: (1080 - 16 - 32) / 3 = 344, doubled
            // to 688, plus 16 and 64 gives 768px; the division truncates before the doubling.
            findViewById(R.id.fragment_container)
                    .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fragmentHeight));
            // The hot scenics fill that room until a search result replaces them.
            showFragment(new SearchRecommendationFragment());
        }
        // The pinyin helper and comparator must exist before a city response reaches showCities,
        // so they are set before loadCityList is called below.
        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new PinyinComparator();
        initSearchBox();
        if (searchType == TYPE_SCENIC)
        {
            searchInput.setHint(R.string.hint_action_bar_search_scenic);
        }
        else if (searchType == TYPE_VIDEO)
        {
            searchInput.setHint(R.string.hint_action_bar_search_video);
        }
        // The city list and side bar are wired in every mode, but only scenic mode ever requests
        // cities to fill them.
        cityListView = (ListView) findViewById(R.id.city_letter_list);
        cityListView.setOnItemClickListener(new SearchCityItemClickListener(this));
        cityAdapter = new CityListAdapter(this, cities);
        cityListView.setAdapter(cityAdapter);
        sideBar = (PinyinSideBar) findViewById(R.id.sidebar);
        dialogText = (TextView) findViewById(R.id.city_letter_dialog);
        sideBar.setLetterDialog(dialogText);
        sideBar.setOnLetterChangedListener(new SearchSideBarListener(this));
        if (searchType == TYPE_SCENIC)
            loadCityList();
    }

    /**
     * The response goes to showCities through the listener; requestTag is inherited from
     * BaseActivity.
     */
    private void loadCityList()
    {
        RequestManager manager = RequestManager.getInstance();
        manager.get(ServerAPI.CityListApi.URL,
                City.CityListResponse.class,
                new SearchCityListResponseListener(this),
                new SearchCityErrorListener(this),
                requestTag);
    }

    /**
     * Rebuilds the items from the response, sorts them by pinyin and swaps the whole list into the
     * adapter.
     */
    final void showCities(City.CityListResponse response)
    {
        cities = buildCityItems(response.list);
        Collections.sort(cities, pinyinComparator);
        cityAdapter.updateList(cities);
    }

    /**
     * Each city's index letter is the first character of its pinyin, upper-cased; if toPinyin
     * gives "beijing" the letter is "B", while a digit or any non-Latin first character files the
     * city under "#".
     */
    private List<CityItem> buildCityItems(List<City> cities)
    {
        List<CityItem> cityItems = new ArrayList<CityItem>();
        for (City city : cities)
        {
            CityItem cityItem = new CityItem();
            cityItem.setCity(city);
            String firstword = pinyinHelper.toPinyin(city.name).substring(0, 1)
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
     * Builds fresh fragments on every call, so searchKeyword and searchCityId must be set first;
     * nothing is shown here, and only the scenic fragment gets a click listener.
     */
    final void initFragments()
    {
        scenicFragment = new ScenicGridFragment();
        Bundle scenicFragArgs = new Bundle();
        scenicFragArgs.putString("args_key_model_class",
                Scenic.ScenicItem.class.getName());
        scenicFragArgs.putString("args_loader_url",
                ServerAPI.Search.buildSearchUrl(ServerAPI.Search.SearchType.SCENIC, searchKeyword, searchCityId));
        scenicFragment.setArguments(scenicFragArgs);
        scenicFragment.setClickListener(new SearchResultClickListener(this));
        videoFragment = RecyclerListFragment.newInstance(StaggeredGridLayoutManager.class,
                VideoListAdapter.class);
        Bundle videoFragArgs = new Bundle();
        videoFragArgs.putString("args_loader_url",
                ServerAPI.Search.buildSearchUrl(ServerAPI.Search.SearchType.VIDEO, searchKeyword, searchCityId));
        videoFragment.setArguments(videoFragArgs);
    }

    private void initSearchBox()
    {
        initBackButton();
        searchInput = (EditText) findViewById(R.id.search_content);
        searchInput.setOnKeyListener(new SearchKeyListener(this));
    }

    /**
     * Removes only fragments that are currently added, so it is harmless before any search;
     * currentFragment keeps its value.
     */
    final void removeFragments()
    {
        FragmentTransaction trx = getFragmentManager().beginTransaction();
        if (scenicFragment != null && scenicFragment.isAdded())
            trx.remove(scenicFragment);
        if (videoFragment != null && videoFragment.isAdded())
            trx.remove(videoFragment);
        trx.commit();
    }

    private void initBackButton()
    {
        findViewById(R.id.action_bar_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // A second tap within the ClickUtils interval is dropped, so a double tap cannot finish
        // twice or switch twice.
        if (ClickUtils.isFastDoubleClick())
            return;
        switch (v.getId())
        {
            case R.id.action_bar_left:
                finish();
                break;
            default:
                showFragment(null);
                break;
        }
    }

    /**
     * Fragments are hidden rather than removed, so switching back to one that is already added
     * keeps its state and loaded data.
     */
    final void showFragment(Fragment fragment)
    {
        if (currentFragment == null)
        {
        	getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment)
        	    .commit();
        }
        else
        {
            if (fragment.isAdded())
            	getFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
            else
            	getFragmentManager().beginTransaction().hide(currentFragment)
            	    .add(R.id.fragment_container, fragment).commit();
        }
        currentFragment = fragment;
    }

    /**
     * Hands the chosen item's id and name back to the caller under "extra_id" and "extra_name".
     */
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
        // Only a successful result for request code 1 that carries data is forwarded as this
        // screen's own result, and the screen closes; anything else leaves it open.
        if (resultCode == RESULT_OK && requestCode == 1)
        {
            if (data != null)
            {
                setResult(RESULT_OK, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
