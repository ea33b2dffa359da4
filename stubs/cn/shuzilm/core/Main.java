package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * STAND-IN for the shuzilm device-id SDK (a service that can't be had here): the query id is a
 * stable id made from Android's own ANDROID_ID and the app's package name, the same on every call
 * on this device. The settings given (the API key) are not needed and not kept.
 */
public class Main {
    public static void setConfig(String key, String value) {
    }

    public static String getQueryID(Context context, String channel, String message) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId) + "/" + context.getPackageName();
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
