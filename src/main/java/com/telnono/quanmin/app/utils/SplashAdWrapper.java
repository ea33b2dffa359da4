/*
 * Tracks when the app leaves the foreground and comes back, records both times, and posts RxBus
 * string events on return. Activity stops and memory-trim callbacks set the away flags and
 * frontToBackTime. The next activity resume clears the flags, stamps backToFrontTime and sets the
 * static state that canShowAd and canShowAdvertising test. State and timestamps are static, so
 * those checks see values written by any instance.
 */
package com.telnono.quanmin.app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.ui.base.MyApplication;

public class SplashAdWrapper implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_BACK_TO_FRONT = 1;
    public static final int STATE_FRONT_TO_BACK = 2;
    private static long backToFrontTime;
    private static long frontToBackTime;
    private static int sAppState = STATE_NORMAL;
    /**
     * background is set by onTrimMemory and flag by onActivityStopped. Either one makes the next
     * resume count as a return.
     */
    private boolean background;
    private boolean flag;
    public static int mActivityCount = 0;

    /**
     * Callbacks stay registered until release is called with the same Application.
     */
    public SplashAdWrapper(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerActivityLifecycleCallbacks(this);
            application.registerComponentCallbacks(this);
        }
    }

    public void release(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.unregisterActivityLifecycleCallbacks(this);
            application.unregisterComponentCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++mActivityCount;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (background || flag) {//从后台恢复
            background = false;
            flag = false;
            sAppState = STATE_BACK_TO_FRONT;
            backToFrontTime = System.currentTimeMillis();

            // The posts run after backToFrontTime is stamped, so both checks use this return's
            // timing. "userLoginTime" is posted on every return, whatever the away time.
            if (canShowAd())
                RxBus.getDefault()
                        .post("BackTaskRefreshArticle");
            if (canShowAdvertising())
                RxBus.getDefault()
                        .post("againOpenTime");
            RxBus.getDefault()
                    .post("userLoginTime");
        } else
            sAppState = STATE_NORMAL;

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        --mActivityCount;
        // Only a stop for which SystemUtils.isCurAppTop returns false marks the app as away.
        // Otherwise the state stays STATE_NORMAL.
        if (!SystemUtils.isCurAppTop(activity)) {
            sAppState = STATE_FRONT_TO_BACK;
            frontToBackTime = System.currentTimeMillis();
            flag = true;
        } else
            sAppState = STATE_NORMAL;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onTrimMemory(int level) {
        boolean wasAway = background || flag;
        if (level == TRIM_MEMORY_UI_HIDDEN)
            background = true;
        else if (level == TRIM_MEMORY_BACKGROUND)
            background = true;
        else if (level == TRIM_MEMORY_COMPLETE) {
            if (SystemUtils.isCurAppTop(MyApplication.mApplication)) {
                background = false;
            } else
                background = true;
        }
        // frontToBackTime is recorded only when the app first becomes away; later trim calls keep
        // it, so the away time counts from leaving the app.
        if (background) {
            if (!wasAway)
                frontToBackTime = System.currentTimeMillis();
            sAppState = STATE_FRONT_TO_BACK;
        } else
            sAppState = STATE_NORMAL;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    /**
     * 是否可以显示广告
     */
    public static boolean canShowAd() {
        // Requires more than 60000 ms away. For example, leaving at t=0 and resuming at t=90000
        // gives 90000 > 60000, so the result is true; resuming at t=45000 gives false.
        return sAppState == STATE_BACK_TO_FRONT && (backToFrontTime - frontToBackTime) > 1000 * 60;
    }

    public static boolean canShowAdvertising() {
        // An unset againOpenTime ("") makes this return false. Otherwise the value is read as
        // seconds: "120" requires more than 120000 ms away.
        if (!SetData.getAgainOpenTime()
                .isEmpty())
            return sAppState == STATE_BACK_TO_FRONT && (backToFrontTime - frontToBackTime) > Integer.parseInt(SetData.getAgainOpenTime()) * 1000;
        return false;
    }
}
