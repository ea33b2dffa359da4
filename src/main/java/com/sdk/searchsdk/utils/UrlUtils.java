/*
 * Returns the server.url system property on each call, with a fixed fallback address when it is
 * unset.
 */
package com.sdk.searchsdk.utils;

import android.content.Context;

/**
 * 接口地址：来自设置 server.url，未设置时为 SDK 自己的接口地址
 */
public class UrlUtils {

    public static String getBaseUrl(Context context) {
        return System.getProperty("server.url", "https://api.search.example");
    }
}
