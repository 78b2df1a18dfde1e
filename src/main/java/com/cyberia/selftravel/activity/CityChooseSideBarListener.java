/*
 * Scrolls the city list when a letter on the pinyin side bar is touched, jumping to the first row
 * of that letter's section through the activity's adapter and list view.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.widget.pinyinsidebar.PinyinSideBar;

class CityChooseSideBarListener implements PinyinSideBar.OnLetterChangedListener {
    private final CityChooseActivity activity;

    CityChooseSideBarListener(CityChooseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLetterChanged(String character) {
        // 该字母首次出现的位置
        int position = activity.cityListAdapter.getPositionForSection(character
                .charAt(0));
        // -1 means no city falls under that letter, so the list keeps its current position.
        if (position != -1) {
            activity.cityListView.setSelection(position);
        }
    }

}
