/*
 * Pins the outputs of the shared text helpers to hand-worked values: the pinyin of names, compact
 * counts and number extraction, the mainland mobile check, relative and fixed time formats,
 * interval days, and the comparison used to sort chat messages. The relative-time cases are built
 * from the current clock, so they hold whenever the tests run.
 */
package com.telnono.quanmin.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.AppTestRunner;

/** The text rules the address book, the counts, the times and the phone form rest on. */
@RunWith(AppTestRunner.class)
public class TextRulesTest {

    @Test
    public void namesBecomePinyinForTheLetterIndex() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangsan", parser.getSelling("张三"));
        // The digit and the Latin letter pass through unchanged.
        assertEquals("li4a", parser.getSelling("李4a"));
    }

    @Test
    public void countsAbove10000AreShownIn10000s() {
        assertEquals("9999", NumberUtil.formatNumber(9999));
        // Exactly 10000 already switches to the 万 form, with no decimal.
        assertEquals("1万", NumberUtil.formatNumber(10000));
        // 12999 / 10000 is 1.2999, which shows as 1.2: one decimal is kept and it does not round
        // up.
        assertEquals("1.2万", NumberUtil.formatNumber(12999));
        // The minus sign in front of the digits is kept.
        assertEquals("-3", NumberUtil.getNumbers("低温 -3℃"));
        assertEquals("12", NumberUtil.getNumbers("高温 12℃"));
        // Text with no digits gives an empty string.
        assertEquals("", NumberUtil.getNumbers("无"));
    }

    @Test
    public void onlyMainlandMobileNumbersPass() {
        assertTrue(IDCard.isMobileNO("13812345678"));
        assertFalse(IDCard.isMobileNO("12812345678"));
        // Ten digits fail even with a valid prefix, so the length must be eleven.
        assertFalse(IDCard.isMobileNO("1381234567"));
        assertFalse(IDCard.isMobileNO(""));
    }

    @Test
    public void articleTimesAreShownRelativeToNow() {
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", DateUtil.DatetimeDisplay(String.valueOf(now - 30)));
        // The extra 10 s keeps each case clear of a unit boundary while the clock moves on between
        // reads.
        assertEquals("5分钟前", DateUtil.DatetimeDisplay(String.valueOf(now - 5 * 60 - 10)));
        assertEquals("3小时前", DateUtil.DatetimeDisplay(String.valueOf(now - 3 * 3600 - 10)));
        assertEquals("2天前", DateUtil.DatetimeDisplay(String.valueOf(now - 2 * 86400 - 10)));
        // Times old enough fall back to a yyyy-MM-dd date, built here in the JVM's default time
        // zone so it matches.
        String longAgo = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(1500000000000L));
        assertEquals(longAgo, DateUtil.DatetimeDisplay("1500000000"));
        // getNowTime is in seconds, since it differs from now by at most one.
        assertTrue(Long.parseLong(DateUtil.getNowTime()) - now <= 1);
    }

    @Test
    public void lengthsCountdownsAndDays() {
        assertEquals("01:05", DateUtil.getTime(65));
        // Past an hour the hour leads unpadded: 3725 s is 1 h 2 min 5 s.
        assertEquals("1:02:05", DateUtil.getTime(3725));
        // timeParse takes milliseconds: 1799999 ms is 29 min 59.999 s, and the fraction is
        // dropped.
        assertEquals("29:59", DateUtil.timeParse(1799999));
        assertEquals(3, DateUtil.getIntervalDays("2019-02-26", "2019-03-01"));
        // An empty start date does not throw; it still gives at least 3.
        assertTrue(DateUtil.getIntervalDays("", "2019-03-01") >= 3);
        assertEquals("", DateUtil.timeStamp2Date("", ""));
    }

    @Test
    public void chatHistorySortsOldestFirst() {
        List<Long> sent = new ArrayList<>(Arrays.asList(300L, 100L, 200L));
        // The comparator puts a first whenever after(a, b) holds, so the ascending result shows
        // that after(a, b) holds when a is the smaller time.
        Collections.sort(sent, (a, b) -> DateUtil.after(a, b) ? -1 : 1);
        assertEquals(Arrays.asList(100L, 200L, 300L), sent);
    }
}
