package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * STAND-IN for Umeng analytics (a service that can't be had here): it records nothing anywhere;
 * errors the app reports are written to the log.
 */
public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void reportError(Context context, Throwable e) {
        Log.w("MobclickAgent", "reportError", e);
    }
}
