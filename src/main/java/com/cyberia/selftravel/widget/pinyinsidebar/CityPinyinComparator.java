package com.cyberia.selftravel.widget.pinyinsidebar;

import java.util.Locale;

/**
 * Orders city items by their pinyin, with items filed under "#" after all the letters.
 */
public class CityPinyinComparator implements java.util.Comparator<CityItem> {

    @Override
    public int compare(CityItem lhs, CityItem rhs) {
        boolean leftOther = "#".equals(lhs.getSortLetter());
        boolean rightOther = "#".equals(rhs.getSortLetter());
        if (leftOther != rightOther) {
            return leftOther ? 1 : -1;
        }
        return lhs.getPinyin().toLowerCase(Locale.CHINESE)
                .compareTo(rhs.getPinyin().toLowerCase(Locale.CHINESE));
    }
}
