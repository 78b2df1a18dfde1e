/*
 * Converts text to pinyin char by char, through one lazily created shared instance that holds a
 * fixed pinyin4j output format: lower case, no tones, ü written as v. Each char is first looked up
 * in the place-name table, then given the first reading pinyin4j returns, and otherwise kept as
 * itself in lower case. Readings are joined with no separator between them.
 */
package com.cyberia.selftravel.widget.pinyinsidebar;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns Chinese text (city names) into lower-case pinyin without tones, e.g. "北京" into
 * "beijing", with pinyin4j. Other characters are kept, lower-cased.
 */
public class PinyinHelper {

    /**
     * Created on the first getInstance call; the method is synchronized so two threads cannot each
     * create one.
     */
    private static PinyinHelper instance;

    /** Characters whose first pinyin4j reading is not the one they take in place names. */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<Character, String>();

    static {
        PLACE_READINGS.put('重', "chong");
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('厦', "xia");
        PLACE_READINGS.put('蚌', "beng");
    }

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String toPinyin(String text) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            // The table wins over pinyin4j: '重' yields "chong" and pinyin4j is not asked.
            String reading = PLACE_READINGS.get(c);
            if (reading == null) {
                reading = readingOf(c);
            }
            pinyin.append(reading);
        }
        return pinyin.toString();
    }

    private String readingOf(char c) {
        try {
            String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (readings != null && readings.length > 0) {
                // A char with several readings gets pinyin4j's first one.
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The format above is a valid combination.
        }
        // pinyin4j gives null for a non-Chinese char, so for example 'B' becomes "b".
        return String.valueOf(c).toLowerCase(Locale.CHINESE);
    }
}
