package com.cyberia.selftravel.widget.pinyinsidebar;

import com.cyberia.selftravel.model.City;

/**
 * A row of a pinyin-sorted city list: the city, its pinyin and the letter it is filed under
 * (set with setSortLetter or setFirstLetter, one and the same).
 */
public class CityItem {

    private City city;
    private String pinyin;
    private String sortLetter;

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    /** The pinyin; when none was set, the letter the item is filed under. */
    public String getPinyin() {
        return pinyin != null ? pinyin : sortLetter;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getFirstLetter() {
        return sortLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.sortLetter = firstLetter;
    }
}
