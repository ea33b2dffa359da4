package com.umeng.analytics;

import android.content.Context;

import com.telnono.quanmin.app.server.SystemConfig;

/**
 * STAND-IN for Umeng analytics' config: the channel is the app's own UMENG_CHANNEL meta-data, as
 * the manifest gives it ("" when there is none), read through the app's SystemConfig.
 */
public class AnalyticsConfig {

    public static String getChannel(Context context) {
        return SystemConfig.getAppMetaData(context, "UMENG_CHANNEL");
    }
}
