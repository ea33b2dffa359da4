package com.telnono.quanmin.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Counts as the video screens show them, and the number in a weather text.
 */
public class NumberUtil {

    /** A count below 10000 as it is, above that in 万 with one decimal cut off: 12345 is "1.2万". */
    public static String formatNumber(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal wan = new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }

    /** The first (signed) whole number in a text, "" when it has none: "低温 -3℃" gives "-3". */
    public static String getNumbers(String content) {
        if (content == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("-?\\d+").matcher(content);
        return matcher.find() ? matcher.group() : "";
    }
}
