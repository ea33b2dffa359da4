package io.rong.common;

import android.util.Log;

/** STAND-IN for the RongCloud IM SDK (an IM service that can't be had here): its log, handed on to Android's Log. */
public class RLog {
    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }
}
