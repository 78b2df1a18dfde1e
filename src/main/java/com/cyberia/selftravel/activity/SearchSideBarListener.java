/*
 * Moves the search screen's city list to the first row under the letter touched on the pinyin side
 * bar; a position of -1, meaning no such section, leaves the list where it is.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.widget.pinyinsidebar.PinyinSideBar;

class SearchSideBarListener implements PinyinSideBar.OnLetterChangedListener {
    private final SearchActivity activity;

    SearchSideBarListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLetterChanged(String character) {
        // 该字母首次出现的位置
        int position = activity.cityAdapter
                .getPositionForSection(character.charAt(0));
        if (position != -1) {
            activity.cityListView.setSelection(position);
        }
    }

}
