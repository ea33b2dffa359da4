package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * REPLACEMENT for ImmersionBar (not served): colours the status bar and sets its font, and sizes a
 * placeholder view to the status bar's height, on Android's own window calls. Called members only.
 */
public class ImmersionBar {
    private final Activity mActivity;
    private Integer mColorRes;
    private boolean mDarkFont;
    private int mBarViewId;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mColorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    /**
     * Where the system can't draw a dark font, the bar is darkened by the given alpha instead; this
     * replacement keeps the bar's colour as it is.
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        return statusBarDarkFont(darkFont);
    }

    /**
     * The view that stands in the status bar's place in the layout.
     */
    public ImmersionBar statusBarView(int viewId) {
        mBarViewId = viewId;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (mColorRes != null) {
            mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, mColorRes));
        }
        View decor = mActivity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        if (mBarViewId != 0) {
            View bar = mActivity.findViewById(mBarViewId);
            int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (bar != null && id > 0) {
                bar.getLayoutParams().height = mActivity.getResources().getDimensionPixelSize(id);
                bar.requestLayout();
            }
        }
    }

    public void destroy() {
    }
}
