package com.telnono.quanmin.app.utils;

import android.icu.text.Transliterator;

/**
 * Chinese text in pinyin, for sorting and searching names by letter. Each Chinese character
 * becomes its pinyin in small letters without tones, everything else stays: "张三a" gives
 * "zhangsana". The reading comes from Android's ICU (Han-Latin).
 */
public class CharacterParser {
    private static CharacterParser instance;
    private final Transliterator hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The text in pinyin; null gives "". */
    public synchronized String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                sb.append(hanToLatin.transliterate(String.valueOf(c)).trim());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
