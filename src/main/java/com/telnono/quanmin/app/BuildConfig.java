package com.telnono.quanmin.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.melvarel";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "xiaomi";
    public static final int VERSION_CODE = 58;
    public static final String VERSION_NAME = "2.2.1";
    public static final String APP_ID = "2";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
    public static final String WE_CHAT_APP_ID = "YOUR_WE_CHAT_APP_ID";
    public static final String WE_CHAT_APP_SECRET = "YOUR_WE_CHAT_APP_SECRET";
}
