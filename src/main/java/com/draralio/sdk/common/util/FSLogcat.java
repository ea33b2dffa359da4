package com.draralio.sdk.common.util;

import android.util.Log;

/**
 * The SDK's log output, through Android's Log.
 */
public class FSLogcat {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
