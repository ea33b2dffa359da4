package com.ali.auth.third.core.context;

import android.content.Context;

/**
 * STAND-IN for Ali auth's KernelContext (Taobao sign-in, a service that can't be had here): the
 * application context, as the SDK would keep it once set up; here taken from Android's own
 * current application.
 */
public class KernelContext {

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
