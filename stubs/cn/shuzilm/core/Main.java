package cn.shuzilm.core;

import android.content.Context;

import com.telnono.quanmin.app.server.SystemConfig;

/**
 * STAND-IN for the shuzilm device-id SDK (a service that can't be had here): the query id is the
 * app's own stable device id (SystemConfig.getAppID), the same on every call on this device. The
 * settings given (the API key) are not needed and not kept.
 */
public class Main {

    public static void setConfig(String key, String value) {
    }

    public static String getQueryID(Context context, String channel, String message) {
        return SystemConfig.getInstance().getAppID();
    }
}
