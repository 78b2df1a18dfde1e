/*
 * Loads all cities once in onCreate and hands the answer to reloadCityList, which fills both the
 * pinyin-sorted list and the hot-city grid. The filter box's watcher drives setupData, which
 * narrows the list starting again from the full cityItems each time. Grid taps go through logCity
 * to returnCity, which builds the Location result and finishes. The list, side bar and filter box
 * are wired to separate helper listeners that hold this activity.
 */
package com.cyberia.selftravel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberia.selftravel.R;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.log.Logger;
import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.model.Location;
import com.cyberia.selftravel.widget.ActionBar;
import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;
import com.cyberia.selftravel.widget.pinyinsidebar.CityListAdapter;
import com.cyberia.selftravel.widget.pinyinsidebar.PinyinComparator;
import com.cyberia.selftravel.widget.pinyinsidebar.PinyinHelper;
import com.cyberia.selftravel.widget.pinyinsidebar.PinyinSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * City picker: hot cities in a grid above all cities sorted by pinyin, with a letter side bar and
 * a filter box. The chosen city comes back as "extra_coordinates", a Location whose city is the
 * city name, with RESULT_OK.
 */
public class CityChooseActivity extends BaseActivity {
    ListView cityListView;
    CityListAdapter cityListAdapter;
    private CityAdapter hotCityAdapter;
    /**
     * Full sorted list of every loaded city; setupData always filters from it, while the adapter
     * may hold a filtered subset.
     */
    private List<CityItem> cityItems = new ArrayList<CityItem>();
    private PinyinHelper pinyinHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_chooser);
        pinyinHelper = PinyinHelper.getInstance();

        ActionBar actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(R.string.home_select_city);
        actionBar.getLeftButton().setImageResource(R.drawable.ic_action_bar_back_selecter);
        actionBar.getLeftButton().setOnClickListener(new CityChooseBackClickListener(this));

        GridView hotCityView = (GridView) findViewById(R.id.hot_city_view);
        hotCityAdapter = new CityAdapter(this);
        hotCityView.setAdapter(hotCityAdapter);

        cityListView = (ListView) findViewById(R.id.city_letter_list);
        cityListAdapter = new CityListAdapter(this, cityItems);
        cityListView.setAdapter(cityListAdapter);
        cityListView.setOnItemClickListener(new CityItemClickListener(this));

        PinyinSideBar sideBar = (PinyinSideBar) findViewById(R.id.sidebar);
        sideBar.setLetterDialog((TextView) findViewById(R.id.city_letter_dialog));
        sideBar.setOnLetterChangedListener(new CityChooseSideBarListener(this));

        EditText filterEdit = (EditText) findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new CityChooseTextWatcher(this));

        // The request carries requestTag, so BaseActivity.onDestroy cancels it if the screen
        // closes before the answer arrives.
        RequestManager.getInstance().get(ServerAPI.CityListApi.URL, City.CityListResponse.class,
                new CityChooseResponseListener(this), new CityChooseErrorListener(this), requestTag);
    }

    /**
     * Replaces the lists with the loaded cities.
     */
    final void reloadCityList(City.CityListResponse response) {
        // Each load starts from fresh lists, so a repeated load replaces the cities rather than
        // adding duplicates.
        cityItems = new ArrayList<CityItem>();
        List<City> hotCities = new ArrayList<City>();
        for (City city : response.list) {
            CityItem item = new CityItem();
            item.setCity(city);
            // First character of the pinyin, upper-cased. For example, a pinyin starting with "s"
            // files the city under "S", while one starting with a digit fails the A to Z check
            // below and goes under "#".
            String firstLetter = pinyinHelper.toPinyin(city.name).substring(0, 1).toUpperCase(Locale.CHINESE);
            // Names whose pinyin does not start with A to Z are grouped under "#".
            item.setFirstLetter(firstLetter.matches("[A-Z]") ? firstLetter : "#");
            cityItems.add(item);
            // A hot city appears both in the grid and in the sorted list.
            if (city.isHot) {
                hotCities.add(city);
            }
        }
        // Sorting happens once per load, and setupData keeps this order because it walks cityItems
        // in sequence.
        Collections.sort(cityItems, new PinyinComparator());
        cityListAdapter.updateList(cityItems);
        hotCityAdapter.setCities(hotCities);
    }

    /**
     * Shows only the cities whose name or pinyin code contains the typed text; an empty text shows
     * them all again.
     */
    final void setupData(String input) {
        // The key and the names are lower-cased with the same locale, so matching ignores case.
        // For example, typing " SH " becomes "sh" and matches any code containing "sh".
        String key = input.trim().toLowerCase(Locale.CHINESE);
        // Whitespace-only input counts as empty and restores the full list.
        if (TextUtils.isEmpty(key)) {
            cityListAdapter.updateList(cityItems);
            return;
        }
        List<CityItem> filtered = new ArrayList<CityItem>();
        for (CityItem item : cityItems) {
            City city = item.getCity();
            // A null name or code never matches, but the city can still match by the other field.
            if ((city.name != null && city.name.toLowerCase(Locale.CHINESE).contains(key))
                    || (city.code != null && city.code.toLowerCase(Locale.CHINESE).contains(key))) {
                filtered.add(item);
            }
        }
        cityListAdapter.updateList(filtered);
    }

    /**
     * A hot city tap: logged, then returned like any other city.
     */
    final void logCity(City city) {
        Logger.debug("Hot city chosen: %s", city.name);
        returnCity(city);
    }

    final void returnCity(City city) {
        Location location = new Location();
        // A city without coordinates is still returned, with latitude and longitude left as a new
        // Location has them; the name is always set.
        if (city.location != null) {
            location.latitude = city.location.latitude;
            location.longitude = city.location.longitude;
        }
        location.city = city.name;
        Intent data = new Intent();
        // This key is the only extra of the result.
        data.putExtra("extra_coordinates", location);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Grid of the hot cities; each cell returns its city when tapped.
     */
    static class CityAdapter extends BaseAdapter {
        final CityChooseActivity activity;
        private List<City> cities = new ArrayList<City>();

        CityAdapter(CityChooseActivity activity) {
            this.activity = activity;
        }

        /**
         * Replaces the list as a whole and redraws the grid; the list passed in is kept, not
         * copied.
         */
        void setCities(List<City> cities) {
            this.cities = cities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public City getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given. New cells use the platform's one-line list
            // item layout.
            TextView view = (TextView) convertView;
            if (view == null) {
                view = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            City city = cities.get(position);
            view.setText(city.name);
            // The listener is replaced on every bind, so a recycled cell returns the city it
            // currently shows rather than the one it was first built for.
            view.setOnClickListener(new CityChooseItemClickListener(this, city));
            return view;
        }
    }
}
