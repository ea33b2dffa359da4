package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * STAND-IN for Umeng analytics' config: the channel is the app's own UMENG_CHANNEL meta-data, as
 * the manifest gives it ("" when there is none).
 */
public class AnalyticsConfig {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
        }
        return "";
    }
}
