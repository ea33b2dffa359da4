/*
 * Formats millisecond durations, second durations and timestamps as text.
 */
package com.draralio.sdk.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

    /**
     * 将毫秒数转换为 分:秒 格式的字符串
     */
    public static String convertTime(int mils) {
        // Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, so 02:05. Minutes are not
        // wrapped at 60, so 3725000 ms prints 62:05.
        String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(mils),
                TimeUnit.MILLISECONDS.toSeconds(mils) % TimeUnit.MINUTES.toSeconds(1));

        return hms;
    }

    /**
     * 获取日期
     * @return
     */
    public static String get(long millTime, String format) {
        // Stays null and is returned as null when SimpleDateFormat rejects the pattern; the stack
        // trace is printed first.
        String time = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            time = sdf.format(new Date(millTime));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return time;
    }


    /**
     * 转换时间为 00:00:00 或者 00:00的字符串形式
     *
     * @param videoTotalTime
     * @return
     */
    public static String getFormatTimeStr(int videoTotalTime) {

        // The input here is in seconds, unlike convertTime. Example: 3725 gives hours 1, minutes
        // 62 % 60 = 2 and seconds 5, so 01:02:05; 125 has no hours and prints 02:05.
        int totalSeconds = videoTotalTime;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;

        String timeStr = null;
        try {
            if (hours > 0) {
                timeStr = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                timeStr = String.format("%02d:%02d", minutes, seconds);
            }
        } catch (Exception e) {
        }
        return timeStr;
    }
}
