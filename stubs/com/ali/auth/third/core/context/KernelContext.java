package com.ali.auth.third.core.context;

import android.content.Context;

import com.telnono.quanmin.app.ui.base.BaseApplication;

/**
 * STAND-IN for Ali auth's KernelContext (Taobao sign-in, a service that can't be had here): the
 * application context, as the SDK would keep it once set up; here the app's own BaseApplication.
 */
public class KernelContext {

    public static Context getApplicationContext() {
        return BaseApplication.mApplication;
    }
}
