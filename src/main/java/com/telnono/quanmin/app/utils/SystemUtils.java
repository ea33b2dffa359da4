package com.telnono.quanmin.app.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Where the app stands on the device: in front or not, and taps too close together.
 */
public class SystemUtils {
    private static final int MIN_CLICK_DELAY = 1000;
    private static long lastClickTime;

    /** True when at least a second has passed since the last call: the tap may go on. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean pass = now - lastClickTime >= MIN_CLICK_DELAY;
        lastClickTime = now;
        return pass;
    }

    /** Whether this app's process is the one in front of the user. */
    public static boolean isCurAppTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
