package com.cyberia.selftravel.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.cyberia.selftravel.app.ServerAPI;
import com.cyberia.selftravel.model.City;

/**
 * The city filter: loads the city list from the server and shows it; tapping a city tells the
 * OnSelectListener.
 */
public class ViewLeftTab extends RemoteListView<City, City.CityListResponse> {

    public interface OnSelectListener {
        void onSelected(City city);
    }

    private OnSelectListener listener;

    public ViewLeftTab(Context context) {
        this(context, null);
    }

    public ViewLeftTab(Context context, AttributeSet attrs) {
        super(context, attrs, ServerAPI.SpecialApi.CITY_LIST_URL, City.CityListResponse.class);
    }

    @Override
    void showResponse(City.CityListResponse response) {
        if (response.list != null) {
            for (City city : response.list) {
                addRow(city, city.name);
            }
        }
    }

    @Override
    void onRowSelected(City city) {
        if (listener != null) {
            listener.onSelected(city);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
