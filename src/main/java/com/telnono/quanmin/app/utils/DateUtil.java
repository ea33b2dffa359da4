package com.telnono.quanmin.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the app shows and sends them. The server's article times ("addtime") are Unix seconds;
 * the record times of the wallet lists and the times of the chat messages are milliseconds.
 */
public class DateUtil {

    /** Now in Unix seconds, as sent to the server and compared against "addtime". */
    public static String getNowTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Now in milliseconds. */
    public static long getSystemTiem() {
        return System.currentTimeMillis();
    }

    /** Now to the minute, e.g. "2019-02-14 10:05". */
    public static String getStringMinutes() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
    }

    /**
     * An article time in Unix seconds as a reader sees it: "刚刚" within a minute, then "N分钟前",
     * "N小时前", "N天前" up to a week, then the date ("MM-dd" this year, else "yyyy-MM-dd").
     * A value that is not a number is shown as it is.
     */
    public static String DatetimeDisplay(String seconds) {
        long time;
        try {
            time = Long.parseLong(seconds.trim()) * 1000;
        } catch (Exception e) {
            return seconds == null ? "" : seconds;
        }
        long diff = (System.currentTimeMillis() - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 3600) {
            return diff / 3600 + "小时前";
        } else if (diff < 7 * 24 * 3600) {
            return diff / (24 * 3600) + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return format(time, thisYear ? "MM-dd" : "yyyy-MM-dd");
    }

    /** A record time in milliseconds, in the given pattern or "yyyy-MM-dd HH:mm:ss" when none. */
    public static String timeStamp2Date(String millis, String format) {
        if (TextUtils.isEmpty(millis) || millis.equals("null")) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        return format(Long.parseLong(millis), format);
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String stampToDate(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** The day of milliseconds, "yyyy-MM-dd". */
    public static String stampToDateTwo(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** The time of day of milliseconds, "HH:mm:ss". */
    public static String stampToDateTime(long millis) {
        return format(millis, "HH:mm:ss");
    }

    /** Milliseconds in the given pattern ("yyyy-MM-dd HH:mm:ss" when none). */
    public static String formatUTC(long millis, String pattern) {
        return format(millis, TextUtils.isEmpty(pattern) ? "yyyy-MM-dd HH:mm:ss" : pattern);
    }

    /** A video's length in seconds as "mm:ss", or "H:mm:ss" from an hour on. */
    public static String getTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A countdown's remaining milliseconds as "mm:ss", rounded down to the second. */
    public static String timeParse(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A chat message's time: "HH:mm" today, "昨天 HH:mm" yesterday, else "MM-dd HH:mm". */
    public static String getTimePoint(long millis) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        if (millis >= today) {
            return format(millis, "HH:mm");
        } else if (millis >= today - 24 * 3600 * 1000L) {
            return "昨天 " + format(millis, "HH:mm");
        }
        return format(millis, "MM-dd HH:mm");
    }

    /**
     * Whether the second time comes after the first, so that a list sorted with "after(a, b)
     * first" runs from the oldest to the newest.
     */
    public static boolean after(long first, long second) {
        return second > first;
    }

    /**
     * Whole days from one "yyyy-MM-dd" day to another. A start that was never stored (empty or
     * unreadable) counts as longer ago than any interval.
     */
    public static int getIntervalDays(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date start = sdf.parse(startDate);
            Date end = sdf.parse(endDate);
            return (int) Math.round((end.getTime() - start.getTime()) / (24 * 3600 * 1000.0));
        } catch (ParseException | NullPointerException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
