package com.telnono.quanmin.app.ui.base;

import android.app.Application;

/**
 * The application object, reachable from anywhere as mApplication once Android has created it
 * (MyApplication, the manifest's Application, extends it).
 */
public class BaseApplication extends Application {
    public static BaseApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
    }
}
