/*
 * Scrolls the scenic search screen's RecyclerView to the first entry under the letter touched on
 * the pinyin side bar, using the position the scenic adapter reports for that section.
 */
package com.cyberia.selftravel.activity;

import com.cyberia.selftravel.widget.pinyinsidebar.PinyinSideBar;

class SearchScenicSideBarListener implements PinyinSideBar.OnLetterChangedListener {
    private final SearchScenicActivity activity;

    SearchScenicSideBarListener(SearchScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String character) {
        // 该字母首次出现的位置
        int position = this.activity.scenicAdapter
                .getPositionForSection(character.charAt(0));
        // -1 means no entry for that letter, so the list is not moved.
        if (position != -1) {
            this.activity.recyclerView.scrollToPosition(position);
        }
    }

}
