package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * STAND-IN for Tencent X5's CookieSyncManager (X5 can't be had here): sync() writes the cookies of
 * Android's own CookieManager to storage.
 */
public class CookieSyncManager {
    private static CookieSyncManager instance;

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CookieSyncManager.createInstance() needs to be called first");
        }
        return instance;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
