/*
 * Collects device, app and location details once, at construction, for a request to send; the
 * timestamp is in seconds.
 */
package com.sdk.searchsdk.request;

import android.content.Context;
import android.os.Build;

import com.sdk.searchsdk.utils.SpUtils;

/**
 * 请求的公共信息：设备、应用和最近一次定位（"经度,纬度"）
 */
public class RequestEntity {
    public final String os = "android";
    public final String osVersion = Build.VERSION.RELEASE;
    public final String brand = Build.BRAND;
    public final String model = Build.MODEL;
    public final String packageName;
    /**
     * Stays empty when the package info lookup throws.
     */
    public String appVersion = "";
    public final String location;
    public final long timestamp = System.currentTimeMillis() / 1000;

    public RequestEntity(Context context) {
        packageName = context.getPackageName();
        try {
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception ignored) {
        }
        // Read from the stored LOCATION setting; empty when none has been saved.
        location = SpUtils.getString(context, "LOCATION", "");
    }
}
