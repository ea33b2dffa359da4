/*
 * Keeps the application passed to init in a static field so code anywhere can reach a Context
 * through get. get returns null until init has run.
 */
package com.draralio.sdk.common;

import android.app.Application;
import android.content.Context;

public class BaseApp extends Application {
    public static Context mContext;

    public static Context get() {
        return mContext;
    }

    public static void init(Application application) {
        mContext = application;
    }
}
