/*
 * Null-safe emptiness check and removal of font tags.
 */
package com.sdk.searchsdk.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 去掉高亮用的 font 标签，保留其中的文字
     */
    public static String removeFontTags(String s) {
        // The match is case-insensitive: "<FONT color=red>ab</font>" becomes "ab", and null stays
        // null.
        return s == null ? null : s.replaceAll("(?i)</?font[^>]*>", "");
    }
}
