package com.cyberia.selftravel.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.cyberia.selftravel.widget.pinyinsidebar.CityItem;
import com.cyberia.selftravel.widget.pinyinsidebar.PinyinSideBar;

import java.util.List;

/**
 * Scrolls the city list to the first city under the letter touched on the side bar. A letter no
 * city is listed under leaves the list where it is.
 */
class SideBarListener implements PinyinSideBar.OnLetterChangedListener {
    final CityListActivity activity;

    SideBarListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String character) {
        List<CityItem> items = activity.cityAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (character.equals(items.get(i).getSortLetter())) {
                ((LinearLayoutManager) activity.cityRecyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
