package com.cyberia.selftravel.fragment;

import com.cyberia.selftravel.model.City;
import com.cyberia.selftravel.widget.spinner.ViewLeftTab;

/**
 * Picking a city closes the dropdown, shows the city on its tab (the first) and reloads the
 * specials for it.
 */
class ViewLeftTabListener implements ViewLeftTab.OnSelectListener {
    private static final int TAB_POSITION = 0;
    final SpecialListFragment fragment;

    ViewLeftTabListener(SpecialListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(City city) {
        fragment.expandtab_view.dismiss();
        if (city == null) {
            return;
        }
        if (!city.name.equals(fragment.expandtab_view.getTitle(TAB_POSITION))) {
            fragment.expandtab_view.setTitle(city.name, TAB_POSITION);
        }
        fragment.city = city;
        fragment.cityName = city.name;
        fragment.cityCode = city.code;
        fragment.requestSpecials();
    }
}
