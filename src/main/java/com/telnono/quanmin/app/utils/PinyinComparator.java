package com.telnono.quanmin.app.utils;

import com.telnono.quanmin.app.server.bean.SortModel;

import java.util.Comparator;

/**
 * Orders contacts by their index letter, A to Z, with "#" (names that start with no letter) last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel a, SortModel b) {
        if (a.getSortLetters().equals(b.getSortLetters())) {
            return 0;
        }
        if (a.getSortLetters().equals("#")) {
            return 1;
        }
        if (b.getSortLetters().equals("#")) {
            return -1;
        }
        return a.getSortLetters().compareTo(b.getSortLetters());
    }
}
