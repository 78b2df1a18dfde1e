package com.cyberia.selftravel.widget.pinyinsidebar;

/**
 * Orders city items by the letter they are filed under, "#" after the letters, and within a
 * letter by the pinyin of the city name.
 */
public class PinyinComparator implements java.util.Comparator<CityItem> {

    @Override
    public int compare(CityItem lhs, CityItem rhs) {
        String left = lhs.getSortLetter();
        String right = rhs.getSortLetter();
        if (!left.equals(right)) {
            if ("#".equals(left)) {
                return 1;
            }
            if ("#".equals(right)) {
                return -1;
            }
            return left.compareTo(right);
        }
        PinyinHelper helper = PinyinHelper.getInstance();
        return helper.toPinyin(lhs.getCity().name).compareTo(helper.toPinyin(rhs.getCity().name));
    }
}
