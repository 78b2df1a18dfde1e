package com.cyberia.selftravel.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.data.RequestManager;
import com.cyberia.selftravel.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * The city filter: loads the city list from the server and shows it; tapping a city tells the
 * OnSelectListener.
 */
public class ViewLeftTab extends FrameLayout {

    public interface OnSelectListener {
        void onSelected(City city);
    }

    private final List<City> cities = new ArrayList<City>();
    private final ArrayAdapter<String> adapter;
    private OnSelectListener listener;

    public ViewLeftTab(Context context) {
        this(context, null);
    }

    public ViewLeftTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onSelected(cities.get(position));
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RequestManager.getInstance().get(ServerAPI.SpecialApi.CITY_LIST_URL, City.CityListResponse.class,
                new Response.Listener<City.CityListResponse>() {
                    @Override
                    public void onResponse(City.CityListResponse response) {
                        if (response != null && response.list != null) {
                            showCities(response.list);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list stays empty.
                    }
                }, this);
    }

    private void showCities(List<City> list) {
        cities.clear();
        cities.addAll(list);
        adapter.clear();
        for (City city : list) {
            adapter.add(city.name);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
